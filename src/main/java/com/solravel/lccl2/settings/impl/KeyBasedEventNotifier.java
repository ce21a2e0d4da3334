/*
 * Turns one changed setting, a key plus its new string value, into at most one typed callback on
 * an ISettingsEventNotifier; an unknown key produces no callback at all. A single static method
 * first tries a switch over fixed key strings, and several spellings share one callback through
 * fall-through labels. A key that matches no label reaches the default branch. There, candidate
 * keys are rebuilt from index templates, using index lists read from the repository's
 * chargepoint-state, config-profile and network-profile settings, and the search stops at the
 * first match. The class keeps no state, the repository is read only on that default path, and the
 * value is always forwarded untouched.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsRepository;

/**
 * Holds only a static dispatcher and no fields, so calls from several threads share nothing here.
 * Any thread-safety depends on the repository and notifier passed in.
 */
public class KeyBasedEventNotifier {

  /**
   * Routes key to the matching notify method and passes value along without parsing, trimming or
   * checking it, so even a null value reaches the callback as is. The notifier is dereferenced
   * only when a key matches. The repository is dereferenced only when the key misses every literal
   * label. A key that matches nothing returns quietly, with no exception and no log.
   */
  public static void notifyEventsForKey(final String key, final String value, final ISettingsRepository repository,
      final ISettingsEventNotifier notifier) {
    // A switch on a String compares the hash and then equals, so matching is exact and
    // case-sensitive, and a null key throws NullPointerException before any branch runs. The order
    // of the labels has no effect on which branch is taken. Java rejects two identical labels at
    // compile time, so each literal key can be listed once only.
    switch (key) {
      // The two api keys differ only in their user or installer segment. Each has its own
      // callback, so a change to one never notifies listeners of the other.
      case "com.solravel.ble.api.user.key":
        notifier.notifyENoApiUserAuthorizationKeyChanged(value);
        break;
      case "com.solravel.ble.api.installer.key":
        notifier.notifyENoApiInstallerAuthorizationKeyChanged(value);
        break;
      // The sync instant arrives as the stored string. It is handed over without conversion, so
      // any parsing or format checking has to happen on the notifier side.
      case "last.time.sync.instant":
        notifier.notifyLastTimeSyncInstantChanged(value);
        break;
      // The plain "serial" key and the chargepoint and charge-box serial-number keys below are
      // separate settings with separate callbacks. Renaming one of them does not alias it to
      // another.
      case "serial":
        notifier.notifySerialChanged(value);
        break;
      case "chargepoint.alias":
        notifier.notifyChargepointAliasChanged(value);
        break;
      case "ChargepointSerialNumber":
        notifier.notifyChargepointSerialNumberChanged(value);
        break;
      case "ChargepointVendor":
        notifier.notifyChargepointVendorChanged(value);
        break;
      case "ChargeBoxSerialNumber":
        notifier.notifyChargeBoxSerialNumberChanged(value);
        break;
      // The ICCID and IMSI keys are cached identifiers. Like every literal here, they need the
      // exact spelling, so "IccidCache" would fall to the default branch and match nothing.
      case "ICCIDForUK":
        notifier.notifyICCIDForUKChanged(value);
        break;
      case "ICCIDCache":
        notifier.notifyICCIDCacheChanged(value);
        break;
      case "IMSICache":
        notifier.notifyIMSICacheChanged(value);
        break;
      // The four unique-id keys are matched whole, not by prefix. No default-branch template
      // begins with "unique", so an unlisted variant such as "unique.id.creator.other" produces no
      // notification.
      case "unique.id.creator":
        notifier.notifyUniqueIdChanged(value);
        break;
      case "unique.id.creator.backlog":
        notifier.notifyUniqueBacklogIdChanged(value);
        break;
      case "unique.id.creator.int":
        notifier.notifyUniqueIntIdChanged(value);
        break;
      case "unique.id.creator.LocalSmartChargingManager":
        notifier.notifyUniqueSlaveTransactionIdChanged(value);
        break;
      // Both spellings lead to the same connector phase-rotation callback. A listener cannot tell
      // which key name was written, only that the value changed.
      case "ConnectorPhaseRotation":
        // fall through
      case "SocketPhaseRotation":
        notifier.notifyConnectorPhaseRotationChanged(value);
        break;
      // The keys from here to the "com.solravel.enoapi" label each go to a callback named after a
      // license. That includes "connector.evcc.smed", which does not fit the indexed
      // "connector.evcc.${1}..." templates because it lacks their suffixes.
      case "connector.evcc.smed":
        notifier.notifySMEDLicenseChanged(value);
        break;
      // Each license key has its own dedicated callback, and the value goes out unparsed. This
      // method does not decide whether a value means enabled or disabled.
      case "com.solravel.loadbalancing":
        notifier.notifyLoadBalancingLicenseChanged(value);
        break;
      case "com.solravel.smartcharging":
        notifier.notifySmartChargingLicenseChanged(value);
        break;
      case "com.solravel.ocpp16":
        notifier.notifyOCCP16LicenseChanged(value);
        break;
      case "com.solravel.dnsmasq":
        notifier.notifyDNSMasqLicenseChanged(value);
        break;
      case "com.solravel.localSmartChargingMaster":
        notifier.notifyLocalSmartMasterLicenseChanged(value);
        break;
      case "com.solravel.tnm.wifi.restapi":
        notifier.notifyTNMWifiRestAPILicenseChanged(value);
        break;
      case "com.solravel.network.wifi":
        notifier.notifyWifiLicenseChanged(value);
        break;
      case "com.solravel.bluetooth":
        notifier.notifyBluetoothLicenseChanged(value);
        break;
      case "com.solravel.phoenixrestExternalLimitDevice":
        notifier.notifyDPMLicenseChanged(value);
        break;
      case "com.solravel.tnm.ble.api":
        notifier.notifyTNMBLEAPILicenseChanged(value);
        break;
      case "com.solravel.nexans":
        notifier.notifyNexansLicenseChanged(value);
        break;
      case "com.solravel.izivia":
        notifier.notifyIziviaLicenseChanged(value);
        break;
      case "com.solravel.pitpointcleanfuels":
        notifier.notifyPitpointLicenseChanged(value);
        break;
      case "com.solravel.enoapi":
        notifier.notifyEnoApiLicenseChanged(value);
        break;
      // Only the bare key lands here. A suffixed form such as "smart.master.known.3" misses every
      // label and is handled by the smart-master-known loop in the default branch, with its
      // integer index.
      case "smart.master.known":
        notifier.notifySmartMasterKnownChanged(value);
        break;
      // The single P1-port, DPM type and load-balancing mode keys sit in this flat list. The more
      // detailed P1 and external-limit families appear further down under their own prefixes.
      case "P1-port":
        notifier.notifyP1PortChanged(value);
        break;
      case "DpmType":
        notifier.notifyDpmTypeChanged(value);
        break;
      case "Loadbalancing-Mode":
        notifier.notifyLoadbalancingModeChanged(value);
        break;
      // The callback name follows the key word for word here. Elsewhere in this switch the two
      // sometimes differ, so when adding a key, look up the wanted callback rather than deriving
      // it from the key.
      case "master.expecting.ocpp.encoded.authorization.key":
        notifier.notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(value);
        break;
      // The time zone is forwarded as the raw string. Any check that it names a valid zone is left
      // to the receiver.
      case "time.zone":
        notifier.notifyTimeZoneChanged(value);
        break;
      // These compliance and filter keys are independent booleans or strings. None of them is an
      // alias of another, even where the words overlap.
      case "uk.regulation.tamper.messages.enabled":
        notifier.notifyUkRegulationTamperMessagesEnabledChanged(value);
        break;
      case "smart.grid.compliance":
        notifier.notifySmartGridComplianceChanged(value);
        break;
      case "DPM3x230vMode":
        notifier.notifyDPM3x230vModeChanged(value);
        break;
      case "vendor.config.filter":
        notifier.notifyVendorConfigFilterChanged(value);
        break;
      case "smart.grid.uk.regulation.max.delay":
        notifier.notifySmartGridUKRegulationMaxDelayChanged(value);
        break;
      // The callback names do not follow the key text here. "smart.local.master" reports a
      // master-enabled change, and "auth.open" reports a plug-and-charge enabled change.
      case "smart.local.master":
        notifier.notifyMasterEnabledChanged(value);
        break;
      case "smart.local.relaxed.heartbeat":
        notifier.notifyRelaxedHeartbeatEnabledChanged(value);
        break;
      case "auth.open":
        notifier.notifyPlugAndChargeEnabledChanged(value);
        break;
      // Only the un-indexed token key matches here. "auth.open.token.N" is handled by the
      // auth-open-token loop in the default branch, which passes N as an int.
      case "auth.open.token":
        notifier.notifyPlugAndChargeTokenChanged(value);
        break;
      // From here on, many labels use the camel-case names of standard OCPP configuration keys.
      // They match only with that exact capitalisation, which is why some labels below list more
      // than one spelling.
      case "AllowOfflineTxForUnknownId":
        notifier.notifyAllowOfflineTxForUnknownIdChanged(value);
        break;
      case "AuthorizationCacheEnabled":
        notifier.notifyAuthorizationCacheEnabledChanged(value);
        break;
      case "AuthorizeRemoteTxRequests":
        notifier.notifyAuthorizeRemoteTxRequestsChanged(value);
        break;
      // The blink, clock-aligned and connection timeout values are forwarded as strings. Numeric
      // conversion and range limits are not enforced by this dispatcher.
      case "BlinkRepeat":
        notifier.notifyBlinkRepeatChanged(value);
        break;
      case "ClockAlignedDataInterval":
        notifier.notifyClockAlignedDataIntervalChanged(value);
        break;
      case "ConnectionTimeOut":
        notifier.notifyConnectionTimeOutChanged(value);
        break;
      // Both capitalisations, Heartbeat and HeartBeat, reach one callback. This alias is needed
      // because string matching in the switch is case-sensitive.
      case "HeartbeatInterval":
        // fall through
      case "HeartBeatInterval":
        notifier.notifyHeartbeatIntervalChanged(value);
        break;
      // The heartbeat monitor threshold keeps the HeartBeat capitalisation and has no alias.
      // "HeartbeatMonitorTimeoutThreshold" would match nothing.
      case "HeartBeatMonitorTimeoutThreshold":
        notifier.notifyHeartBeatMonitorTimeoutThresholdChanged(value);
        break;
      case "LightIntensity":
        notifier.notifyLightIntensityChanged(value);
        break;
      case "LocalAuthorizeOffline":
        notifier.notifyLocalAuthorizeOfflineChanged(value);
        break;
      case "LocalPreAuthorize":
        notifier.notifyLocalPreAuthorizeChanged(value);
        break;
      // These meter and sampling keys each map one-to-one. The aligned and sampled variants are
      // distinct settings with distinct callbacks.
      case "MaxEnergyOnInvalidId":
        notifier.notifyMaxEnergyOnInvalidIdChanged(value);
        break;
      case "MeterValuesAlignedData":
        notifier.notifyMeterValuesAlignedDataChanged(value);
        break;
      case "MeterValuesSampledData":
        notifier.notifyMeterValuesSampledDataChanged(value);
        break;
      case "MeterValueSampleInterval":
        notifier.notifyMeterValueSampleIntervalChanged(value);
        break;
      case "MinimumStatusDuration":
        notifier.notifyMinimumStatusDurationChanged(value);
        break;
      case "ResetRetries":
        notifier.notifyResetRetriesChanged(value);
        break;
      // The stop-transaction and stop-txn keys are four separate settings. Their values are passed
      // through without any parsing.
      case "StopTransactionOnEVSideDisconnect":
        notifier.notifyStopTransactionOnEVSideDisconnectChanged(value);
        break;
      case "StopTransactionOnInvalidId":
        notifier.notifyStopTransactionOnInvalidIdChanged(value);
        break;
      case "StopTxnAlignedData":
        notifier.notifyStopTxnAlignedDataChanged(value);
        break;
      case "StopTxnSampledData":
        notifier.notifyStopTxnSampledDataChanged(value);
        break;
      // These retry count and interval settings are forwarded as unparsed strings. A non-numeric
      // value still triggers the callback.
      case "TransactionMessageAttempts":
        notifier.notifyTransactionMessageAttemptsChanged(value);
        break;
      case "TransactionMessageRetryInterval":
        notifier.notifyTransactionMessageRetryIntervalChanged(value);
        break;
      case "UnlockConnectorOnEVSideDisconnect":
        notifier.notifyUnlockConnectorOnEVSideDisconnectChanged(value);
        break;
      case "WebSocketPingInterval":
        notifier.notifyWebSocketPingIntervalChanged(value);
        break;
      // Three legacy and current names for the local authorization list flag end in one callback.
      // Adding another alias means adding a label to this group, not a new case.
      case "LocalAuthListEnabled":
        // fall through
      case "LocalAuthorizationListEnabled":
        // fall through
      case "WhiteListEnabled":
        notifier.notifyLocalAuthListEnabledChanged(value);
        break;
      // The bare "AuthorizationKey" matches here. "AuthorizationKey.<index>" misses every label
      // and is routed by the first default-branch loop to the slave authorization-key callback,
      // together with its string index.
      case "AuthorizationKey":
        notifier.notifyAuthorizationKeyChanged(value);
        break;
      case "CpoName":
        notifier.notifyCpoNameChanged(value);
        break;
      // These identity and security keys each have their own callback.
      case "SecurityProfile":
        notifier.notifySecurityProfileChanged(value);
        break;
      // The four keys of this extension prefix each map to their own callback. The
      // maximum-minutes, enabled, colour and action values are all passed as strings.
      case "extension.pitpoint.carstationairy.max.minutes":
        notifier.notifyExtensionPitpointCarstationairyMaxMinutesChanged(value);
        break;
      case "extension.pitpoint.carstationairy.enabled":
        notifier.notifyExtensionPitpointCarstationairyEnabledChanged(value);
        break;
      case "extension.pitpoint.carstationairy.blinkcolor":
        notifier.notifyExtensionPitpointCarstationairyBlinkcolorChanged(value);
        break;
      case "extension.pitpoint.carstationairy.action":
        notifier.notifyExtensionPitpointCarstationairyActionChanged(value);
        break;
      // The compression flag is forwarded as text. This method does not interpret "true" or
      // "false".
      case "http.enable.compression":
        notifier.notifyHttpEnableCompressionChanged(value);
        break;
      // The primary endpoint location, the fallback location handled further down and the OCPP 1.5
      // location each have separate callbacks, so changing one does not notify the others.
      case "ocpp.endpoint.location":
        notifier.notifyOcppEndpointLocationChanged(value);
        break;
      // The suffixed and the unsuffixed back-office path both count as the wired path. The "-APN"
      // variant handled further down is a different setting with its own callback.
      case "BackOffice-Path-wired":
        // fall through
      case "BackOffice-Path":
        notifier.notifyWiredBackOfficePathChanged(value);
        break;
      // Like the path group above, the unsuffixed back-office URL is treated as the wired URL. The
      // "-APN" URL stays separate.
      case "BackOffice-URL-wired":
        // fall through
      case "BackOffice-URL":
        notifier.notifyWiredBackOfficeUrlChanged(value);
        break;
      // The single "ocpp" key carries its own value to its own callback. It is unrelated to the
      // many "ocpp."-prefixed keys, because matching is by the whole string.
      case "ocpp":
        notifier.notifyOcppChanged(value);
        break;
      case "screen.class":
        notifier.notifyScreenClassChanged(value);
        break;
      // The driver, rfid and screen port keys are separate settings, and each maps to a callback
      // named after its key.
      case "driver.com.port":
        notifier.notifyDriverComPortChanged(value);
        break;
      case "driver.socket.port":
        notifier.notifyDriverSocketPortChanged(value);
        break;
      case "driver.schuko.evcc.port":
        notifier.notifyDriverSchukoEvccPortChanged(value);
        break;
      case "rfid.com.port":
        notifier.notifyRfidComPortChanged(value);
        break;
      case "rfid.mapping":
        notifier.notifyRfidMappingChanged(value);
        break;
      // The log size, file count and retention keys are plain strings here. Any unit or limit is
      // applied by whoever receives the callback.
      case "lcc.log.max.filesize":
        notifier.notifyLccLogMaxFilesizeChanged(value);
        break;
      case "lcc.log.max.files":
        notifier.notifyLccLogMaxFilesChanged(value);
        break;
      case "modem.force.hardReset.interval":
        notifier.notifyModemForceHardResetIntervalChanged(value);
        break;
      // The timeout and the baud rates are forwarded unparsed, so a malformed number still causes
      // a notification.
      case "driver.com.timeout.command":
        notifier.notifyDriverComTimeoutCommandChanged(value);
        break;
      case "driver.com.baud":
        notifier.notifyDriverComBaudChanged(value);
        break;
      case "rfid.com.baud":
        notifier.notifyRfidComBaudChanged(value);
        break;
      case "chargepoint.upgrade.required.free.MB":
        notifier.notifyChargepointUpgradeRequiredFreeMBChanged(value);
        break;
      case "lcc.log.max.hours.keep.log":
        notifier.notifyLccLogMaxHoursKeepLogChanged(value);
        break;
      // The dotted name is matched as one literal. The dot has no special meaning to the switch.
      case "ClockCtrlr.TimeAdjustmentReportingThreshold":
        notifier.notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(value);
        break;
      // Each internal, logging and upgrade flag here maps to its own callback.
      case "internal.slave.has.master":
        notifier.notifyInternalSlaveHasMasterChanged(value);
        break;
      case "log.soap":
        notifier.notifyLogSoapChanged(value);
        break;
      case "log.grizzly":
        notifier.notifyLogGrizzlyChanged(value);
        break;
      case "upgrade.slaves.with.master":
        notifier.notifyUpgradeSlavesWithMasterChanged(value);
        break;
      case "slave.allow.find.master":
        notifier.notifySlaveAllowFindMasterChanged(value);
        break;
      // "debug.filedescriptors" and "debug.filedescriptors.token" are distinct keys. The longer
      // one is handled further down with its own callback.
      case "debug.filedescriptors":
        notifier.notifyDebugFiledescriptorsChanged(value);
        break;
      case "driver.schuko.evcc.can.charge.together":
        notifier.notifyDriverSchukoEvccCanChargeTogetherChanged(value);
        break;
      // These schuko, rfid and token keys each go to one callback, and the values keep their
      // original text.
      case "schuko.soft.limit.current.ampere":
        notifier.notifySchukoSoftLimitCurrentAmpereChanged(value);
        break;
      case "rfid.mobib.as.abbo":
        notifier.notifyRfidMobibAsAbboChanged(value);
        break;
      case "rfid.debug.logging":
        notifier.notifyRfidDebugLoggingChanged(value);
        break;
      case "rfid.can.communicate":
        notifier.notifyRfidCanCommunicateChanged(value);
        break;
      case "token.convert.endian":
        notifier.notifyTokenConvertEndianChanged(value);
        break;
      // The admin web, upgrade and ssh flags are forwarded as strings. Turning them into booleans
      // happens on the receiving side.
      case "admin.web.landing.tnm.enabled":
        notifier.notifyAdminWebLandingTnmEnabledChanged(value);
        break;
      case "chargepoint.upgrade.as.backprocess":
        notifier.notifyChargepointUpgradeAsBackprocessChanged(value);
        break;
      case "chargepoint.upgrade.as.backprocess.scheduledoff":
        notifier.notifyChargepointUpgradeAsBackprocessScheduledoffChanged(value);
        break;
      case "admin.web.secured.shouldallowLocalhost":
        notifier.notifyAdminWebSecuredShouldallowLocalhostChanged(value);
        break;
      case "security.ssh.enabled":
        notifier.notifySecuritySshEnabledChanged(value);
        break;
      // The ethernet autodetect advertise and devices keys, the board services list and the swap
      // settings are independent, and each has one callback.
      case "ethernet.fix.autodetect.advertise":
        notifier.notifyEthernetFixAutodetectAdvertiseChanged(value);
        break;
      case "board.not.required.services":
        notifier.notifyBoardNotRequiredServicesChanged(value);
        break;
      case "ethernet.fix.autodetect.devices":
        notifier.notifyEthernetFixAutodetectDevicesChanged(value);
        break;
      case "memory.swap.size":
        notifier.notifyMemorySwapSizeChanged(value);
        break;
      case "memory.swap.enable":
        notifier.notifyMemorySwapEnableChanged(value);
        break;
      // The five card-present keys share a prefix but are matched whole. A new suffix would need
      // its own label, because no default template covers this prefix.
      case "rfid.card.present.di.pin":
        notifier.notifyRfidCardPresentDiPinChanged(value);
        break;
      case "rfid.card.present.di.normalopen":
        notifier.notifyRfidCardPresentDiNormalopenChanged(value);
        break;
      case "rfid.card.present.check.if.in.session":
        notifier.notifyRfidCardPresentCheckIfInSessionChanged(value);
        break;
      case "rfid.card.present.di.settletime":
        notifier.notifyRfidCardPresentDiSettletimeChanged(value);
        break;
      case "rfid.card.present.di.action":
        notifier.notifyRfidCardPresentDiActionChanged(value);
        break;
      // The latch-button ".di" key is listed apart from its siblings below. Label order does not
      // matter, since each key still reaches only its own callback.
      case "auth.open.gpio.latchButton.di":
        notifier.notifyAuthOpenGpioLatchButtonDiChanged(value);
        break;
      // The extender bus, address and wait-watcher keys are forwarded raw. Any numeric address
      // format is interpreted elsewhere.
      case "gpio.PCA95545AGPIOExtender.bus":
        notifier.notifyGpioPCA95545AGPIOExtenderBusChanged(value);
        break;
      case "gpio.PCA95545AGPIOExtender.address":
        notifier.notifyGpioPCA95545AGPIOExtenderAddressChanged(value);
        break;
      case "gpio.PCA95545AGPIOExtender.wait.watcher":
        notifier.notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(value);
        break;
      case "gpio.use.nio":
        notifier.notifyGpioUseNioChanged(value);
        break;
      // The latch button, its normal-open flag and the extension flag complete the latch-button
      // family begun above.
      case "auth.open.gpio.latchButton":
        notifier.notifyAuthOpenGpioLatchButtonChanged(value);
        break;
      case "auth.open.gpio.latchButton.normalopen":
        notifier.notifyAuthOpenGpioLatchButtonNormalopenChanged(value);
        break;
      case "auth.open.ertu2.gpio.extension":
        notifier.notifyAuthOpenErtu2GpioExtensionChanged(value);
        break;
      // This key carries a digit in the middle of its name. It is matched literally and has
      // nothing to do with the indexed templates.
      case "ertu2.modem.set.18.low.again":
        notifier.notifyErtu2ModemSet18LowAgainChanged(value);
        break;
      case "eth1.setfixed":
        notifier.notifyEth1SetFixedChanged(value);
        break;
      // The parking-bay enabled flag and the master IP are forwarded as text.
      case "nexans.extension.parkingbay.enabled":
        notifier.notifyNexansExtensionParkingbayEnabledChanged(value);
        break;
      case "master.ip":
        notifier.notifyMasterIpChanged(value);
        break;
      // These current limits and connector-count flags each map to one callback, and the values
      // are unconverted strings.
      case "MaxAmperagePerHour":
        notifier.notifyMaxAmperagePerHourChanged(value);
        break;
      case "Chameleon-MinCurrent":
        notifier.notifyChameleonMinCurrentChanged(value);
        break;
      case "chargepoint.single.connector.can.charge":
        notifier.notifyChargepointSingleConnectorCanChargeChanged(value);
        break;
      case "Activate-Chameleon-MinCurrent":
        notifier.notifyActivateChameleonMinCurrentChanged(value);
        break;
      // Only the bare key matches here. "connector.evcc.N.config" is routed by the multi-config
      // loop in the default branch, and "connector.evcc.config.enabled" has its own label below.
      case "connector.evcc.config":
        notifier.notifyConnectorEvccConfigChanged(value);
        break;
      // The door transaction timeout is one of several timeouts for this prefix. The close and
      // unplug timeouts are listed further down.
      case "izivia.extension.door.close.txtimeout":
        notifier.notifyIziviaExtensionDoorCloseTxtimeoutChanged(value);
        break;
      case "ClockAlignedDataSampling":
        notifier.notifyClockAlignedDataSamplingChanged(value);
        break;
      // "dc.6ma" and "dc.6ma.enabled" differ only by suffix yet reach differently named callbacks.
      // Check both when changing either.
      case "dc.6ma":
        notifier.notifyDc6maChanged(value);
        break;
      case "dc.6ma.enabled":
        notifier.notifyDC6mADetectionEnabledChanged(value);
        break;
      // The autotest interval and the voltage deviation keys are separate settings.
      case "connector.driver.autotest.interval":
        notifier.notifyConnectorDriverAutotestIntervalChanged(value);
        break;
      case "mode3.max.cp.voltage.deviation":
        notifier.notifyMode3MaxCpVoltageDeviationChanged(value);
        break;
      case "izivia.extension.door.enabled":
        notifier.notifyIziviaExtensionDoorEnabledChanged(value);
        break;
      // The ".retrieve" variant is another key with its own callback. It does not modify the base
      // setting.
      case "metervalues.every.interval.in.the.hour":
        notifier.notifyMetervaluesEveryIntervalInTheHourChanged(value);
        break;
      case "metervalues.every.interval.in.the.hour.retrieve":
        notifier.notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(value);
        break;
      // The config-enabled, FRAM reset and DO3 transaction flags of the connector driver are
      // independent.
      case "connector.evcc.config.enabled":
        notifier.notifyConnectorEvccConfigEnabledChanged(value);
        break;
      case "connector.evcc.reset.fram":
        notifier.notifyConnectorEvccResetFramChanged(value);
        break;
      case "connector.extension.do3.transaction":
        notifier.notifyConnectorExtensionDo3TransactionChanged(value);
        break;
      // Each percentage threshold is its own boolean-like setting, and disabling one does not
      // notify the others.
      case "Disable105percent":
        notifier.notifyDisable105percentChanged(value);
        break;
      case "Disable110percent":
        notifier.notifyDisable110percentChanged(value);
        break;
      case "Disable120percent":
        notifier.notifyDisable120percentChanged(value);
        break;
      // These safety and readiness flags are forwarded as strings, one callback each.
      case "AbortConcurrentTx":
        notifier.notifyAbortConcurrentTxChanged(value);
        break;
      case "shunt.welding":
        notifier.notifyShuntWeldingChanged(value);
        break;
      case "ZE-ready":
        notifier.notifyZEReadyChanged(value);
        break;
      case "connector.driver.autotest.enabled":
        notifier.notifyConnectorDriverAutotestEnabledChanged(value);
        break;
      // The five driver.check.heartbeats sub-keys and the bare "driver.check.heartbeats" key below
      // are all separate. Their labels need not sit next to each other, because the switch does
      // not depend on label order.
      case "driver.check.heartbeats.restarts":
        notifier.notifyDriverCheckHeartbeatsRestartsChanged(value);
        break;
      case "driver.check.heartbeats.maxtime.missed.times":
        notifier.notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(value);
        break;
      case "driver.check.heartbeats.interval":
        notifier.notifyDriverCheckHeartbeatsIntervalChanged(value);
        break;
      case "driver.check.heartbeats.maxtime.missed":
        notifier.notifyDriverCheckHeartbeatsMaxtimeMissedChanged(value);
        break;
      case "driver.check.heartbeats.maxrestarts":
        notifier.notifyDriverCheckHeartbeatsMaxrestartsChanged(value);
        break;
      // These detection flags each report their own change, and the value text is passed as
      // received.
      case "broken.pen.detection":
        notifier.notifyBrokenPenDetectionChanged(value);
        break;
      case "use.pp.as.cable.detection":
        notifier.notifyUsePpAsCableDetectionChanged(value);
        break;
      case "must.send.tokens.of.evcc":
        notifier.notifyMustSendTokensOfEvccChanged(value);
        break;
      case "driver.check.heartbeats":
        notifier.notifyDriverCheckHeartbeatsChanged(value);
        break;
      case "disable.diode.check":
        notifier.notifyDisableDiodeCheckChanged(value);
        break;
      case "connector.driver.autotest.evccdriver.6ma.enable":
        notifier.notifyConnectorDriverAutotestEvccdriver6maEnableChanged(value);
        break;
      // The three series2 keys have separate callbacks for authorization, development and the wifi
      // identity.
      case "tnm.ble.series2.authorization.enabled":
        notifier.notifyTnmBleSeries2AuthorizationEnabledChanged(value);
        break;
      case "tnm.ble.series2.development.enabled":
        notifier.notifyTnmBleSeries2DevelopmentEnabledChanged(value);
        break;
      case "tnm.ble.series2.authorization.wifi.identity":
        notifier.notifyTnmBleSeries2AuthorizationWifiIdentityChanged(value);
        break;
      // A ChargePointId change only notifies here. The separate
      // "config.change.ChargePointId.doreboot" key is a setting of its own and is not triggered by
      // this one.
      case "ChargePointId":
        notifier.notifyChargePointIdChanged(value);
        break;
      case "smart.master.ocpp.endpoint.url":
        notifier.notifySmartMasterOcppEndpointUrlChanged(value);
        break;
      // These identifier, contract-limit, lock-motor and phase keys are all matched in full. The
      // indexed lock-motor and phase-connector forms are handled in the default branch.
      case "PlugAndChargeIdentifier":
        notifier.notifyPlugAndChargeIdentifierChanged(value);
        break;
      case "app.chargepoint.contract.max.amp.per.phase":
        notifier.notifyAppChargepointContractMaxAmpPerPhaseChanged(value);
        break;
      case "connector.evcc.lockmotor":
        notifier.notifyConnectorEvccLockmotorChanged(value);
        break;
      case "chargepoint.phase":
        notifier.notifyChargepointPhaseChanged(value);
        break;
      case "Phase-Connected":
        notifier.notifyPhaseConnectedChanged(value);
        break;
      // The external-limit device selectors are listed here. The per-device parameter families
      // follow further down.
      case "smart.external.limit.Multi.devices":
        notifier.notifySmartExternalLimitMultiDevicesChanged(value);
        break;
      case "smart.external.limit.device":
        notifier.notifySmartExternalLimitDeviceChanged(value);
        break;
      // The token variant of the file-descriptor debug setting is separate from the bare key
      // above.
      case "debug.filedescriptors.token":
        notifier.notifyDebugFiledescriptorsTokenChanged(value);
        break;
      // These extension keys for doors, key doors and parking bays each have a callback. The
      // timeouts and the please-open or please-close texts sit elsewhere, some of them indexed.
      case "izivia.extension.fuse.detection":
        notifier.notifyIziviaExtensionFuseDetectionChanged(value);
        break;
      case "nexans.extension.parkingbay.normalOpen":
        notifier.notifyNexansExtensionParkingbayNormalOpenChanged(value);
        break;
      case "nexans.extension.keydoor.enabled":
        notifier.notifyNexansExtensionKeydoorEnabledChanged(value);
        break;
      case "nexans.extension.keydoor.normalopen":
        notifier.notifyNexansExtensionKeydoorNormalopenChanged(value);
        break;
      case "nexans.extension.keydoor.autoclose.time":
        notifier.notifyNexansExtensionKeydoorAutocloseTimeChanged(value);
        break;
      case "nexans.extension.door.enabled":
        notifier.notifyNexansExtensionDoorEnabledChanged(value);
        break;
      case "nexans.extension.door.di.normalopen":
        notifier.notifyNexansExtensionDoorDiNormalopenChanged(value);
        break;
      case "nexans.extension.door.do.normalopen":
        notifier.notifyNexansExtensionDoorDoNormalopenChanged(value);
        break;
      case "nexans.extension.door.autoclose.time":
        notifier.notifyNexansExtensionDoorAutocloseTimeChanged(value);
        break;
      // The four jwt keys hold a role, an enabled flag, a last issued-at value and a validity
      // window in seconds. All are forwarded unparsed.
      case "tnm.localapp.jwt.disabled.role":
        notifier.notifyTnmLocalappJwtDisabledRoleChanged(value);
        break;
      case "tnm.localapp.jwt.enabled":
        notifier.notifyTnmLocalappJwtEnabledChanged(value);
        break;
      case "tnm.localapp.jwt.operator.lastiat":
        notifier.notifyTnmLocalappJwtOperatorLastiatChanged(value);
        break;
      case "tnm.localapp.jwt.installer.iat.valid.seconds":
        notifier.notifyTnmLocalappJwtInstallerIatValidSecondsChanged(value);
        break;
      // The address and the system host of the ftp server are separate strings.
      case "ftp.server.address":
        notifier.notifyFtpServerAddressChanged(value);
        break;
      case "ftp.server.systemhost":
        notifier.notifyFtpServerSystemhostChanged(value);
        break;
      // These three keys configure one external-limit device type, its interval, phase rotation
      // and URL, and they are independent of the generic smart.external.limit keys further down.
      case "smart.external.limit.PhoenixRest.request.interval":
        notifier.notifySmartExternalLimitPhoenixRestRequestIntervalChanged(value);
        break;
      case "smart.external.limit.PhoenixRest.phase.rotation":
        notifier.notifySmartExternalLimitPhoenixPhaseRotationChanged(value);
        break;
      case "smart.external.limit.PhoenixRest.rest.url.endpoint":
        notifier.notifySmartExternalLimitPhoenixRestUrlEndpointChanged(value);
        break;
      // The on/off-peak family is matched in full here. The "3way" and "3way.software" keys are
      // distinct settings.
      case "smart.external.limit.OnOffPeak.enabled":
        notifier.notifySmartExternalLimitOnOffPeakEnabledChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.normalOpen":
        notifier.notifySmartExternalLimitOnOffPeakNormalOpenChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.connectorID":
        notifier.notifySmartExternalLimitOnOffPeakConnectorChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.interval":
        notifier.notifySmartExternalLimitOnOffPeakIntervalChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.limit.onPeak":
        notifier.notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.source":
        notifier.notifySmartExternalLimitOnOffPeakSourceChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.3way":
        notifier.notifySmartExternalLimitOnOffPeak3WayChanged(value);
        break;
      case "smart.external.limit.OnOffPeak.3way.software":
        notifier.notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(value);
        break;
      // The eDLB and Modbus sub-families each have their own interval keys, so changing one
      // interval does not notify the other.
      case "smart.external.limit.eDLB.phase.rotation":
        notifier.notifySmartExternalLimitEdlbPhaseRotationChanged(value);
        break;
      case "smart.external.limit.eDLB.interval":
        notifier.notifySmartExternalLimitEdlbIntervalChanged(value);
        break;
      case "smart.external.limit.eDLB.serial":
        notifier.notifySmartExternalLimitEdlbSerialChanged(value);
        break;
      case "smart.external.limit.Modbus.device.address":
        notifier.notifySmartExternalLimitModbusAddressChanged(value);
        break;
      case "smart.external.limit.Modbus.device.interface":
        notifier.notifySmartExternalLimitModbusInterfaceChanged(value);
        break;
      case "smart.external.limit.Modbus.interval":
        notifier.notifySmartExternalLimitModbusIntervalChanged(value);
        break;
      case "internal.network.dnsmasq.check.nameserver.override":
        notifier.notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(value);
        break;
      // These ftp, diagnostics and reconnect policy keys are forwarded as raw strings.
      case "ftp.conn.keepalive.noop":
        notifier.notifyFtpConnKeepaliveNoopChanged(value);
        break;
      case "diag.ftp.upload.allow.restart":
        notifier.notifyDiagFtpUploadAllowRestartChanged(value);
        break;
      case "ocpp.reconnect.maxretriesBeforeReboot":
        notifier.notifyOcppReconnectMaxretriesBeforeRebootChanged(value);
        break;
      case "ocpp.min.wait.reboot.reconnect.procedure":
        notifier.notifyOcppMinWaitRebootReconnectProcedureChanged(value);
        break;
      case "smart.local.authorization.key.source":
        notifier.notifySmartLocalAuthorizationKeySourceChanged(value);
        break;
      // The "internal." and "ignore." boot-once keys are different settings with different
      // callbacks.
      case "internal.alreadybootedOnce":
        notifier.notifyInternalAlreadybootedOnceChanged(value);
        break;
      case "ignore.alreadybootedOnce":
        notifier.notifyIgnoreAlreadybootedOnceChanged(value);
        break;
      case "ocpp.reconnect.reboot.after":
        notifier.notifyOcppReconnectRebootAfterChanged(value);
        break;
      // The fallback tries, the error mapping and the autodetected version keys are separate.
      case "ocpp.eth.fallback.gprs.tries.ethernet":
        notifier.notifyOcppEthFallbackGprsTriesEthernetChanged(value);
        break;
      case "ocpp.error.6maDC.as.DCfaultDetected":
        notifier.notifyOcppError6maDCAsDCfaultDetectedChanged(value);
        break;
      case "ocpp.internal.autodetected.version":
        notifier.notifyOcppInternalAutodetectedVersionChanged(value);
        break;
      // The serial screen port, baud rate and both message provider keys map one-to-one. The "2"
      // variant is a separate literal, not an index.
      case "screen.serial.port":
        notifier.notifyScreenSerialPortChanged(value);
        break;
      case "screen.serial.baudrate":
        notifier.notifyScreenSerialBaudrateChanged(value);
        break;
      case "screen.serial.messageInfraProvider":
        notifier.notifyScreenSerialMessageInfraProviderChanged(value);
        break;
      case "screen.serial.messageInfraProvider2":
        notifier.notifyScreenSerialMessageInfraProvider2Changed(value);
        break;
      // These keys use the standard JSSE system-property names. This method only forwards the
      // string to the notifier and sets no system property itself.
      case "javax.net.ssl.key":
        notifier.notifyJavaxNetSslKeyChanged(value);
        break;
      case "javax.net.ssl.cert":
        notifier.notifyJavaxNetSslCertChanged(value);
        break;
      case "ssl.TrustManagerFactory.algorithm":
        notifier.notifySSLTrustManagerFactoryAlgorithmChanged(value);
        break;
      case "ssl.KeyManagerFactory.algorithm":
        notifier.notifySSLKeyManagerFactoryAlgorithmChanged(value);
        break;
      case "javax.net.ssl.keyPassword":
        notifier.notifyJavaxNetSslKeyPasswordChanged(value);
        break;
      case "javax.net.ssl.keyStoreType":
        notifier.notifyJavaxNetSslKeyStoreTypeChanged(value);
        break;
      case "javax.net.ssl.keyStoreProvider":
        notifier.notifyJavaxNetSslKeyStoreProviderChanged(value);
        break;
      case "javax.net.ssl.keyStore":
        notifier.notifyJavaxNetSslKeyStoreChanged(value);
        break;
      case "javax.net.ssl.keyStorePassword":
        notifier.notifyJavaxNetSslKeyStorePasswordChanged(value);
        break;
      // The keystore and truststore implementation keys sit beside the javax.net.ssl ones, but
      // each has its own callback.
      case "keystore.implementation":
        notifier.notifyKeystoreImplementationChanged(value);
        break;
      case "javax.net.ssl.trustStoreType":
        notifier.notifyJavaxNetSslTrustStoreTypeChanged(value);
        break;
      case "javax.net.ssl.trustStoreProvider":
        notifier.notifyJavaxNetSslTrustStoreProviderChanged(value);
        break;
      case "javax.net.ssl.trustStore":
        notifier.notifyJavaxNetSslTrustStoreChanged(value);
        break;
      case "javax.net.ssl.trustStorePassword":
        notifier.notifyJavaxNetSslTrustStorePasswordChanged(value);
        break;
      case "truststore.implementation":
        notifier.notifyTruststoreImplementationChanged(value);
        break;
      // This lower-bound flag differs from "Installation-MaxCurrent", which is handled further
      // down as an alias of the external-limit current.
      case "Installation-MaxCurrent-LowerBound-Enabled":
        notifier.notifyInstallationMaxCurrentLowerBoundEnabledChanged(value);
        break;
      // The P1OverEvcc and P1 families share suffixes such as interval and version but not their
      // prefixes. Each key therefore reaches only its own callback.
      case "smart.external.limit.P1OverEvcc.version":
        notifier.notifySmartExternalLimitP1OverEvccVersionChanged(value);
        break;
      case "smart.external.limit.P1OverEvcc.interval":
        notifier.notifySmartExternalLimitP1OverEvccIntervalChanged(value);
        break;
      case "smart.external.limit.P1OverEvcc.phase.rotation":
        notifier.notifySmartExternalLimitP1OverEvccPhaseRotationChanged(value);
        break;
      case "smart.external.limit.P1OverEvcc.connectorID":
        notifier.notifySmartExternalLimitP1OverEvccConnectorChanged(value);
        break;
      case "smart.external.limit.P1.version":
        notifier.notifySmartExternalLimitP1VersionChanged(value);
        break;
      case "smart.external.limit.P1.device":
        notifier.notifySmartExternalLimitP1DeviceChanged(value);
        break;
      case "smart.external.limit.P1.interval":
        notifier.notifySmartExternalLimitP1IntervalChanged(value);
        break;
      case "smart.external.limit.P1.initialDelay":
        notifier.notifySmartExternalLimitP1InitialDelayChanged(value);
        break;
      // The "config.preset" key and "internal.config.preset.filter" are different settings.
      case "config.preset":
        notifier.notifyConfigPresetChanged(value);
        break;
      // The smart.local keys cover request, logging and usage-history timing. Each is matched in
      // full, so similar names such as the smart.current or smart.phase ones further down are not
      // aliases.
      case "smart.local.request.state.interval":
        notifier.notifySmartLocalRequestStateIntervalChanged(value);
        break;
      case "smart.local.request.delay.startup":
        notifier.notifySmartLocalRequestDelayStartupChanged(value);
        break;
      case "smart.local.log.state.interval":
        notifier.notifySmartLocalLogStateIntervalChanged(value);
        break;
      case "smart.local.usage.history.gathering.time":
        notifier.notifySmartLocalUsageHistoryGatheringTimeChanged(value);
        break;
      case "smart.local.usage.history.gathering.max":
        notifier.notifySmartLocalUsageHistoryGatheringMaxChanged(value);
        break;
      case "smart.local.phase.usage.history.check.time":
        notifier.notifySmartLocalPhaseUsageHistoryCheckTimeChanged(value);
        break;
      case "smart.local.usage.diff.percentage":
        notifier.notifySmartLocalUsageDiffPercentageChanged(value);
        break;
      case "smart.local.usage.change.percentage":
        notifier.notifySmartLocalUsageChangePercentageChanged(value);
        break;
      case "smart.local.usage.change.to.min.amps":
        notifier.notifySmartLocalUsageChangeToMinAmpsChanged(value);
        break;
      case "smart.local.redistribute.failed.current":
        notifier.notifySmartLocalRedistributeFailedCurrentChanged(value);
        break;
      case "smart.local.phase.usage.history.check.enabled":
        notifier.notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(value);
        break;
      // The auth timeout and the meter-value filter flag are independent settings.
      case "auth.command.timeout":
        notifier.notifyAuthCommandTimeoutChanged(value);
        break;
      case "smart.local.filter.metervalues":
        notifier.notifySmartLocalFilterMetervaluesChanged(value);
        break;
      // Both prior-starting-trans keys exist. The ".lost" one is matched separately from the
      // shorter key.
      case "smart.master.slave.weights.period":
        notifier.notifySmartMasterSlaveWeightsPeriodChanged(value);
        break;
      case "smart.local.prior.starting.trans.lost":
        notifier.notifySmartLocalPriorStartingTransLostChanged(value);
        break;
      case "smart.local.prior.starting.trans":
        notifier.notifySmartLocalPriorStartingTransChanged(value);
        break;
      // The NTP server list arrives as one string. Splitting it into entries is not done here.
      case "NtpServers":
        notifier.notifyNtpServersChanged(value);
        break;
      // The general ssl flag and the webserver ssl flag are two different settings.
      case "ssl.enabled":
        notifier.notifySslEnabledChanged(value);
        break;
      case "webserver.ssl.enabled":
        notifier.notifyWebserverSslEnabledChanged(value);
        break;
      case "auth.check.expiry":
        notifier.notifyAuthCheckExpiryChanged(value);
        break;
      // The rfid format and usb keys and the authorize-behaviour keys are forwarded as received.
      case "rfid.allow.only.hex":
        notifier.notifyRfidAllowOnlyHexChanged(value);
        break;
      case "rfid.usb.port.type":
        notifier.notifyRfidUsbPortTypeChanged(value);
        break;
      case "rfid.usb.getCommand":
        notifier.notifyRfidUsbGetCommandChanged(value);
        break;
      case "auth.blink.during.ocpp.authorize":
        notifier.notifyAuthBlinkDuringOcppAuthorizeChanged(value);
        break;
      case "auth.how_to_react_on_authorize_when_offline":
        notifier.notifyAuthHow_to_react_on_authorize_when_offlineChanged(value);
        break;
      case "smed.send.datatransfer.linkidtoremote":
        notifier.notifySmedSendDatatransferLinkidtoremoteChanged(value);
        break;
      // This regulation key is matched literally, in upper case.
      case "VDEARN4100":
        notifier.notifyVDEARN4100Changed(value);
        break;
      // These four settings govern driver state-change limits, and the period, settle time and
      // retries are separate values.
      case "driver.change.state.change.max.count.per.period":
        notifier.notifyDriverChangeStateChangeMaxCountPerPeriodChanged(value);
        break;
      case "driver.change.state.change.period":
        notifier.notifyDriverChangeStateChangePeriodChanged(value);
        break;
      case "driver.change.state.change.settletime":
        notifier.notifyDriverChangeStateChangeSettletimeChanged(value);
        break;
      case "driver.change.state.change.max.retries":
        notifier.notifyDriverChangeStateChangeMaxRetriesChanged(value);
        break;
      // The smart.current usage-history keys form a family apart from the smart.local
      // usage-history keys above, even where the suffixes match.
      case "smart.current.usage.history.gathering.time":
        notifier.notifySmartCurrentUsageHistoryGatheringTimeChanged(value);
        break;
      case "smart.current.usage.history.gathering.max":
        notifier.notifySmartCurrentUsageHistoryGatheringMaxChanged(value);
        break;
      case "smart.current.usage.history.check.time":
        notifier.notifySmartCurrentUsageHistoryCheckTimeChanged(value);
        break;
      case "smart.phase.usage.history.check.time":
        notifier.notifySmartPhaseUsageHistoryCheckTimeChanged(value);
        break;
      case "smart.current.usage.history.check.diff.percentage":
        notifier.notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(value);
        break;
      // This label ends in "percent", so only that exact spelling reaches the percentage callback.
      // A key ending in "percentage" would miss every label.
      case "smart.current.usage.history.check.change.percent":
        notifier.notifySmartCurrentUsageHistoryCheckChangePercentageChanged(value);
        break;
      case "smart.current.usage.history.check.change.min.amps":
        notifier.notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(value);
        break;
      // These driver, LED and history-check flags each map to one callback.
      case "driver.limit.psasleep":
        notifier.notifyDriverLimitPsasleepChanged(value);
        break;
      case "transaction.pulse.led.during.smartcharging":
        notifier.notifyTransactionPulseLedDuringSmartchargingChanged(value);
        break;
      case "smart.current.usage.history.check.need.enabled":
        notifier.notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(value);
        break;
      case "smart.phase.usage.history.check.enabled":
        notifier.notifySmartPhaseUsageHistoryCheckEnabledChanged(value);
        break;
      // These settings, transaction and auth flags are forwarded as raw text.
      case "settings.allow.remote.change.readonly":
        notifier.notifySettingsAllowRemoteChangeReadonlyChanged(value);
        break;
      case "transaction.stop.with.error":
        notifier.notifyTransactionStopWithErrorChanged(value);
        break;
      case "auth.allow.concurrent":
        notifier.notifyAuthAllowConcurrentChanged(value);
        break;
      // The listening port is passed as text, with no check of its numeric range.
      case "http.listening.port":
        notifier.notifyHttpListeningPortChanged(value);
        break;
      // "debug" and "debug.log.use.colors" are separate keys, like the other debug keys above.
      case "debug":
        notifier.notifyDebugChanged(value);
        break;
      case "debug.log.use.colors":
        notifier.notifyDebugLogUseColorsChanged(value);
        break;
      case "driver.pwm.default":
        notifier.notifyDriverPwmDefaultChanged(value);
        break;
      // The Wait4Schedule and AfterNoSchedule keys each carry one limit or timeout and have
      // individual callbacks.
      case "Wait4ScheduleMaxPhase":
        notifier.notifyWait4ScheduleMaxPhaseChanged(value);
        break;
      case "Wait4ScheduleMaxPower":
        notifier.notifyWait4ScheduleMaxPowerChanged(value);
        break;
      case "Wait4ScheduleOverruleOtherLimits":
        notifier.notifyWait4ScheduleOverruleOtherLimitsChanged(value);
        break;
      case "Wait4ScheduleTimeout":
        notifier.notifyWait4ScheduleTimeoutChanged(value);
        break;
      case "AfterNoScheduleMaxPower":
        notifier.notifyAfterNoScheduleMaxPowerChanged(value);
        break;
      case "AfterNoScheduleMaxPhase":
        notifier.notifyAfterNoScheduleMaxPhaseChanged(value);
        break;
      // The rfid heartbeat flag is separate from the OCPP heartbeat interval aliases.
      case "rfid.heartbeat":
        notifier.notifyRfidHeartbeatChanged(value);
        break;
      // The two extension prefixes carry parallel key sets. Each key has its own callback, so a
      // change under one prefix never reports under the other.
      case "extension.alliander.enabled":
        notifier.notifyExtensionAllianderEnabledChanged(value);
        break;
      case "extension.eu.allego.enabled":
        notifier.notifyExtensionEuAllegoEnabledChanged(value);
        break;
      case "alliander.sendDataTransferWhenStartedCharging":
        notifier.notifyAllianderSendDataTransferWhenStartedChargingChanged(value);
        break;
      case "eu.allego.sendDataTransferWhenStartedCharging":
        notifier.notifyEuAllegoSendDataTransferWhenStartedChargingChanged(value);
        break;
      case "alliander.meterValuesonlyIfChangedOrAfterOneHour":
        notifier.notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(value);
        break;
      case "eu.allego.meterValuesonlyIfChangedOrAfterOneHour":
        notifier.notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(value);
        break;
      case "alliander.enableMeterValueSendAtInADay":
        notifier.notifyAllianderEnableMeterValueSendAtInADayChanged(value);
        break;
      case "eu.allego.enableMeterValueSendAtInADay":
        notifier.notifyEuAllegoEnableMeterValueSendAtInADayChanged(value);
        break;
      case "alliander.meterValueSendAtInADay":
        notifier.notifyAllianderMeterValueSendAtInADayChanged(value);
        break;
      case "eu.allego.meterValueSendAtInADay":
        notifier.notifyEuAllegoMeterValueSendAtInADayChanged(value);
        break;
      // These metering and transaction policy keys are independent, and each value stays a string.
      case "metervalues.only.when.online":
        notifier.notifyMetervaluesOnlyWhenOnlineChanged(value);
        break;
      case "chargepoint.min.amp.per.phase":
        notifier.notifyChargepointMinAmpPerPhaseChanged(value);
        break;
      case "transaction.external.stop.token.type":
        notifier.notifyTransactionExternalStopTokenTypeChanged(value);
        break;
      case "ocpp.heartbeat.during.transaction":
        notifier.notifyOcppHeartbeatDuringTransactionChanged(value);
        break;
      case "ocpp.metervalue.only.in.transaction":
        notifier.notifyOcppMetervalueOnlyInTransactionChanged(value);
        break;
      // The simplified mode3 limit and the standby light intensity are separate from the main
      // LightIntensity key above.
      case "limit.current.simplified.mode3":
        notifier.notifyLimitCurrentSimplifiedMode3Changed(value);
        break;
      case "LightIntensityStandby":
        notifier.notifyLightIntensityStandbyChanged(value);
        break;
      // The landing-page and admin web credentials are separate keys, each with a callback. Their
      // values are passed as plain strings, like every other value.
      case "admin.web.landing.tnm.secured":
        notifier.notifyAdminWebLandingTnmSecuredChanged(value);
        break;
      case "admin.web.landing.tnm.secured.username":
        notifier.notifyAdminWebLandingTnmSecuredUsernameChanged(value);
        break;
      case "admin.web.landing.tnm.secured.password":
        notifier.notifyAdminWebLandingTnmSecuredPasswordChanged(value);
        break;
      case "admin.web.secured":
        notifier.notifyAdminWebSecuredChanged(value);
        break;
      case "admin.web.secured.username":
        notifier.notifyAdminWebSecuredUsernameChanged(value);
        break;
      case "admin.web.secured.password":
        notifier.notifyAdminWebSecuredPasswordChanged(value);
        break;
      // This visibility flag is its own setting.
      case "admin.web.network.passwords.visible":
        notifier.notifyAdminWebNetworkPasswordsVisibleChanged(value);
        break;
      // Only the bare key matches here. "connector.evcc.N.cable.attached" goes to the indexed
      // cable-attached loop in the default branch.
      case "connector.evcc.cable.attached":
        notifier.notifyConnectorEvccCableAttachedChanged(value);
        break;
      // These transaction-retention and offline-stop keys each map one-to-one.
      case "transaction.when.offline.stop.in.state.A":
        notifier.notifyTransactionWhenOfflineStopInStateAChanged(value);
        break;
      case "auth.list.size.max":
        notifier.notifyAuthListSizeMaxChanged(value);
        break;
      case "ocpp.noocpp.auth.all.tokens":
        notifier.notifyOcppNoocppAuthAllTokensChanged(value);
        break;
      case "transactions.keep.max":
        notifier.notifyTransactionsKeepMaxChanged(value);
        break;
      case "transactions.keep.days":
        notifier.notifyTransactionsKeepDaysChanged(value);
        break;
      // "sensor.tilted.*" keys are a family apart from the "sensor.tilt.*" keys further down, and
      // neither aliases the other.
      case "sensor.tilted.pin":
        notifier.notifySensorTiltedPinChanged(value);
        break;
      case "sensor.tilted.pin.settle.time.out":
        notifier.notifySensorTiltedPinSettleTimeOutChanged(value);
        break;
      // The read and connect timeouts are separate, and both are forwarded unparsed.
      case "ocpp.timeout.read":
        notifier.notifyOcppTimeoutReadChanged(value);
        break;
      case "ocpp.timeout.connect":
        notifier.notifyOcppTimeoutConnectChanged(value);
        break;
      // The request-chunking flag and the reboot-on-ChargePointId flag each have their own
      // callback.
      case "HTTPClient.dontChunkRequests":
        notifier.notifyHTTPClientDontChunkRequestsChanged(value);
        break;
      case "config.change.ChargePointId.doreboot":
        notifier.notifyConfigChangeChargePointIdDorebootChanged(value);
        break;
      // These timeout, meter-id and interval keys map one-to-one.
      case "rfid.ignore.tokens.timeout":
        notifier.notifyRfidIgnoreTokensTimeoutChanged(value);
        break;
      case "transaction.ignore.pluggedin.connector.timeout":
        notifier.notifyTransactionIgnorePluggedinConnectorTimeoutChanged(value);
        break;
      case "chargepoint.MRA.meter.connectorid":
        notifier.notifyChargepointMRAMeterConnectoridChanged(value);
        break;
      case "chargepoint.MRA.send.interval":
        notifier.notifyChargepointMRASendIntervalChanged(value);
        break;
      // The report and failed-report keys contain a digit as part of their fixed names. They are
      // not indexed templates.
      case "chargepoint.report.meter.0":
        notifier.notifyChargepointReportMeter0Changed(value);
        break;
      case "chargepoint.report.failed.meter.0":
        notifier.notifyChargepointReportFailedMeter0Changed(value);
        break;
      // The pending flag and its ".time" variant are two separate settings.
      case "smart.transaction.allowed.change.ev.pending":
        notifier.notifySmartTransactionAllowedChangeEvPendingChanged(value);
        break;
      case "smart.transaction.allowed.change.ev.pending.time":
        notifier.notifySmartTransactionAllowedChangeEvPendingTimeChanged(value);
        break;
      case "smart.local.usage.gathering.enabled":
        notifier.notifySmartLocalUsageGatheringEnabledChanged(value);
        break;
      // The power-fail flag and the diode check are independent. The indexed
      // "connector.evcc.N.diode.check" form is handled in the default branch.
      case "TxAfterPowerFail":
        notifier.notifyTxAfterPowerFailChanged(value);
        break;
      case "connector.evcc.diode.check":
        notifier.notifyConnectorEvccDiodeCheckChanged(value);
        break;
      // The reconnect wait and the boot-check flag are separate keys.
      case "ocpp.min.wait.between.retry.reconnect.procedure":
        notifier.notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(value);
        break;
      case "ocpp.use.boot.to.check.online":
        notifier.notifyOcppUseBootToCheckOnlineChanged(value);
        break;
      case "sensor.tilted.normal.open":
        notifier.notifySensorTiltedNormalOpenChanged(value);
        break;
      // The three auth.abort keys choose among group, parent and parent-group checks, and each
      // reports separately.
      case "auth.abort.check.parentgroup.ocpp":
        notifier.notifyAuthAbortCheckParentgroupOcppChanged(value);
        break;
      case "auth.abort.use.group":
        notifier.notifyAuthAbortUseGroupChanged(value);
        break;
      case "auth.abort.use.parent":
        notifier.notifyAuthAbortUseParentChanged(value);
        break;
      // These smart.master and smart.local keys cover identity, protocol, network device and cable
      // limits. The per-slave forms indexed under smart.master.cps are handled in the default
      // branch.
      case "smart.master.id":
        notifier.notifySmartMasterIdChanged(value);
        break;
      case "smart.master.ocpp":
        notifier.notifySmartMasterOcppChanged(value);
        break;
      case "smart.local.slave.ocpp":
        notifier.notifySmartLocalSlaveOcppChanged(value);
        break;
      case "smart.local.network.device":
        notifier.notifySmartLocalNetworkDeviceChanged(value);
        break;
      case "smart.local.cable.limit.current":
        notifier.notifySmartLocalCableLimitCurrentChanged(value);
        break;
      case "smart.local.cable.limit.phase":
        notifier.notifySmartLocalCableLimitPhaseChanged(value);
        break;
      case "smart.local.cable.phaserotation":
        notifier.notifySmartLocalCablePhaserotationChanged(value);
        break;
      case "smart.local.recalculate.interval":
        notifier.notifySmartLocalRecalculateIntervalChanged(value);
        break;
      // The def.cp defaults apply per chargepoint and the def.con defaults per connector. Both
      // families have their own callbacks even for matching suffixes.
      case "smart.master.def.cp.current.max":
        notifier.notifySmartMasterDefCpCurrentMaxChanged(value);
        break;
      case "smart.master.def.cp.phase":
        notifier.notifySmartMasterDefCpPhaseChanged(value);
        break;
      case "smart.master.def.cp.phaseOffset":
        notifier.notifySmartMasterDefCpPhaseOffsetChanged(value);
        break;
      case "smart.master.def.cp.heartbeat":
        notifier.notifySmartMasterDefCpHeartbeatChanged(value);
        break;
      case "smart.master.def.cp.connectors":
        notifier.notifySmartMasterDefCpConnectorsChanged(value);
        break;
      case "smart.master.def.con.current.max":
        notifier.notifySmartMasterDefConCurrentMaxChanged(value);
        break;
      case "smart.master.def.con.phase":
        notifier.notifySmartMasterDefConPhaseChanged(value);
        break;
      case "smart.master.def.con.phaseOffset":
        notifier.notifySmartMasterDefConPhaseOffsetChanged(value);
        break;
      case "smart.master.def.con.phases.supported":
        notifier.notifySmartMasterDefConPhasesSupportedChanged(value);
        break;
      case "smart.master.exclude.slaves.from.get.configuration":
        notifier.notifySmartMasterExcludeSlavesFromGetConfigurationChanged(value);
        break;
      // This shield flag is a standalone setting.
      case "chargepoint.cp.led.shield.enabled":
        notifier.notifyChargepointCpLedShieldEnabledChanged(value);
        break;
      // Each language.smed key carries one display text. Because the match is exact, "stop",
      // "stopped" and "stopwatch" never collide even though one is a prefix of the others.
      case "language.smed.actual":
        notifier.notifyLanguageSmedActualChanged(value);
        break;
      case "language.smed.kwh":
        notifier.notifyLanguageSmedKwhChanged(value);
        break;
      case "language.smed.welcome":
        notifier.notifyLanguageSmedWelcomeChanged(value);
        break;
      case "language.smed.scan":
        notifier.notifyLanguageSmedScanChanged(value);
        break;
      case "language.smed.serial":
        notifier.notifyLanguageSmedSerialChanged(value);
        break;
      case "language.smed.fwversion":
        notifier.notifyLanguageSmedFwversionChanged(value);
        break;
      case "language.smed.start":
        notifier.notifyLanguageSmedStartChanged(value);
        break;
      case "language.smed.session":
        notifier.notifyLanguageSmedSessionChanged(value);
        break;
      case "language.smed.requested":
        notifier.notifyLanguageSmedRequestedChanged(value);
        break;
      case "language.smed.started":
        notifier.notifyLanguageSmedStartedChanged(value);
        break;
      case "language.smed.inprogress":
        notifier.notifyLanguageSmedInprogressChanged(value);
        break;
      case "language.smed.stopped":
        notifier.notifyLanguageSmedStoppedChanged(value);
        break;
      case "language.smed.stop":
        notifier.notifyLanguageSmedStopChanged(value);
        break;
      case "language.smed.consumed":
        notifier.notifyLanguageSmedConsumedChanged(value);
        break;
      case "language.smed.stopwatch":
        notifier.notifyLanguageSmedStopwatchChanged(value);
        break;
      case "language.smed.uid":
        notifier.notifyLanguageSmedUidChanged(value);
        break;
      case "language.smed.txid":
        notifier.notifyLanguageSmedTxidChanged(value);
        break;
      case "language.smed.takepic":
        notifier.notifyLanguageSmedTakepicChanged(value);
        break;
      case "language.smed.history":
        notifier.notifyLanguageSmedHistoryChanged(value);
        break;
      case "language.smed.nohistory":
        notifier.notifyLanguageSmedNohistoryChanged(value);
        break;
      case "language.smed.outoforder":
        notifier.notifyLanguageSmedOutoforderChanged(value);
        break;
      case "language.smed.contact":
        notifier.notifyLanguageSmedContactChanged(value);
        break;
      case "language.smed.supplier":
        notifier.notifyLanguageSmedSupplierChanged(value);
        break;
      case "language.smed.sessionrefused":
        notifier.notifyLanguageSmedSessionrefusedChanged(value);
        break;
      case "language.smed.activatehistory":
        notifier.notifyLanguageSmedActivatehistoryChanged(value);
        break;
      case "language.smed.of":
        notifier.notifyLanguageSmedOfChanged(value);
        break;
      case "language.smed.hello":
        notifier.notifyLanguageSmedHelloChanged(value);
        break;
      // Lower-case and capitalised spellings reach one language callback, since the switch is
      // case-sensitive.
      case "language":
        // fall through
      case "Language":
        notifier.notifyLanguageChanged(value);
        break;
      // Same as for language: both capitalisations of the country key share one callback.
      case "country":
        // fall through
      case "Country":
        notifier.notifyCountryChanged(value);
        break;
      // The accepted and rejected heartbeat-interval keys are separate settings.
      case "smart.local.HeartBeatInterval.accepted":
        notifier.notifySmartLocalHeartBeatIntervalAcceptedChanged(value);
        break;
      case "smart.local.HeartBeatInterval.rejected":
        notifier.notifySmartLocalHeartBeatIntervalRejectedChanged(value);
        break;
      // These status and suspend flags each have their own callback.
      case "ocpp.cp.status.depends.on.connectors":
        notifier.notifyOcppCpStatusDependsOnConnectorsChanged(value);
        break;
      case "ocpp.15.con.status.with.evse.state":
        notifier.notifyOcpp15ConStatusWithEvseStateChanged(value);
        break;
      case "connector.evcc.suspend.cpp12":
        notifier.notifyConnectorEvccSuspendCpp12Changed(value);
        break;
      // The basic and digest auth flags are independent, so enabling one does not notify the
      // other.
      case "ocpp.authorization.basic.auth":
        notifier.notifyOcppAuthorizationBasicAuthChanged(value);
        break;
      case "ocpp.authorization.digest.auth":
        notifier.notifyOcppAuthorizationDigestAuthChanged(value);
        break;
      // The cache-available key differs from AuthorizationCacheEnabled above, with a separate
      // callback.
      case "AuthorizationCacheAvailable":
        notifier.notifyAuthorizationCacheAvailableChanged(value);
        break;
      // Each compliance flag is matched separately. The fourth compliance key, for disallowing
      // unlock as stop, appears further down.
      case "ocpp.16.compliance.only.available.after.disconnect":
        notifier.notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(value);
        break;
      case "ocpp.16.compliance.unlock.fails.if.unlocked":
        notifier.notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(value);
        break;
      case "ocpp.16.compliance.no.con0.on.remote.tx":
        notifier.notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(value);
        break;
      // The fallback endpoint has its own callback, apart from the primary location.
      case "ocpp.endpoint.location.fallback":
        notifier.notifyOcppEndpointLocationFallbackChanged(value);
        break;
      // The APN path and URL have their own callbacks, unlike the unsuffixed and "-wired" forms,
      // which report as wired.
      case "BackOffice-Path-APN":
        notifier.notifyApnBackOfficePathChanged(value);
        break;
      case "BackOffice-URL-APN":
        notifier.notifyApnBackOfficeUrlChanged(value);
        break;
      // This eth0 monitor flag is separate from its ".device" variant further down.
      case "ocpp.eth.fallback.gprs.monitor.eth0":
        notifier.notifyOcppEthFallbackGprsMonitorEth0Changed(value);
        break;
      // The coordinates are passed as text. No numeric range check happens here.
      case "Latitude":
        notifier.notifyLatitudeChanged(value);
        break;
      case "Longitude":
        notifier.notifyLongitudeChanged(value);
        break;
      // The station status flag and the voltage thresholds are independent settings.
      case "SendStationStatus":
        notifier.notifySendStationStatusChanged(value);
        break;
      case "VoltageHigh":
        notifier.notifyVoltageHighChanged(value);
        break;
      case "VoltageLow":
        notifier.notifyVoltageLowChanged(value);
        break;
      case "Voltage.check":
        notifier.notifyVoltageCheckChanged(value);
        break;
      // The dim flag and its schedule are two keys with two callbacks.
      case "AutoDimLights":
        notifier.notifyAutoDimLightsChanged(value);
        break;
      case "AutoDimLights.Schedule":
        notifier.notifyAutoDimLightsScheduleChanged(value);
        break;
      // Only the bare key matches here. "ContactorProtect.N" is routed by the indexed
      // contactor-protect loop in the default branch.
      case "ContactorProtect":
        notifier.notifyContactorProtectChanged(value);
        break;
      // This limit on configuration keys is a standalone setting.
      case "ocpp.limit.configuration.keys":
        notifier.notifyOcppLimitConfigurationKeysChanged(value);
        break;
      // The bare modbus address matches here. "connector.evcc.N.modbus.address" goes to the
      // indexed modbus loop, and the smed firmware and bootloader addresses are separate keys
      // below.
      case "connector.evcc.modbus.address":
        notifier.notifyConnectorEvccModbusAddressChanged(value);
        break;
      case "connector.evcc.smed.firmware.modbus.address":
        notifier.notifyConnectorEvccSmedFirmwareModbusAddressChanged(value);
        break;
      case "connector.evcc.smed.bootloader.modbus.address":
        notifier.notifyConnectorEvccSmedBootloaderModbusAddressChanged(value);
        break;
      // These smed screen, timing and firmware keys each map to one callback.
      case "connector.evcc.smed.timezone":
        notifier.notifyConnectorEvccSmedTimezoneChanged(value);
        break;
      case "connector.evcc.smed.proximity.threshold":
        notifier.notifyConnectorEvccSmedProximityThresholdChanged(value);
        break;
      case "connector.evcc.smed.screen.brightness":
        notifier.notifyConnectorEvccSmedScreenBrightnessChanged(value);
        break;
      case "connector.evcc.smed.screen.totalontime":
        notifier.notifyConnectorEvccSmedScreenTotalontimeChanged(value);
        break;
      case "connector.evcc.smed.polltime":
        notifier.notifyConnectorEvccSmedPolltimeChanged(value);
        break;
      case "connector.evcc.smed.firmware.autorecover":
        notifier.notifyConnectorEvccSmedFirmwareAutorecoverChanged(value);
        break;
      case "connector.evcc.smed.firmware.version":
        notifier.notifyConnectorEvccSmedFirmwareVersionChanged(value);
        break;
      // Both names report as the soft per-phase maximum. The per-connector forms
      // "chargepoint.max.amp.per.phase.soft.connector.N" and "ConnectorN-MaxCurrent" are matched
      // in the default branch.
      case "chargepoint.max.amp.per.phase.soft":
        // fall through
      case "Station-MaxCurrent":
        notifier.notifyChargepointMaxAmpPerPhaseSoftChanged(value);
        break;
      // The value-length limit and the offline current keys are separate settings.
      case "config.ocpp.max.value.length":
        notifier.notifyConfigOcppMaxValueLengthChanged(value);
        break;
      case "connector.limit.current.offline":
        notifier.notifyConnectorLimitCurrentOfflineChanged(value);
        break;
      case "connector.limit.current.offline.max":
        notifier.notifyConnectorLimitCurrentOfflineMaxChanged(value);
        break;
      // The device key for the eth0 monitor is separate from the flag key above.
      case "ocpp.eth.fallback.gprs.monitor.eth0.device":
        notifier.notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(value);
        break;
      // These internal filter keys each have their own callback.
      case "internal.config.preset.filter":
        notifier.notifyInternalConfigPresetFilterChanged(value);
        break;
      case "internal.endpoint.filter":
        notifier.notifyInternalEndpointFilterChanged(value);
        break;
      // Each transaction.led key carries one LED pattern setting and reports alone.
      case "transaction.led.start":
        notifier.notifyTransactionLedStartChanged(value);
        break;
      case "transaction.led.transaction":
        notifier.notifyTransactionLedTransactionChanged(value);
        break;
      case "transaction.led.reserved":
        notifier.notifyTransactionLedReservedChanged(value);
        break;
      case "transaction.led.waiting.for.cable":
        notifier.notifyTransactionLedWaitingForCableChanged(value);
        break;
      case "transaction.led.idle":
        notifier.notifyTransactionLedIdleChanged(value);
        break;
      // The longer name and the shorter "led.ev.plugged.in" both report as the EV plugged-in LED.
      case "transaction.led.ev.plugged.in":
        // fall through
      case "led.ev.plugged.in":
        notifier.notifyTransactionLedEVPluggedInChanged(value);
        break;
      case "transaction.led.error":
        notifier.notifyTransactionLedErrorChanged(value);
        break;
      case "transaction.led.restart":
        notifier.notifyTransactionLedRestartChanged(value);
        break;
      case "transaction.led.upgrade":
        notifier.notifyTransactionLedUpgradeChanged(value);
        break;
      // "blink1" and plain "blink" both report as blink1. "blink2" stays a separate setting.
      case "transaction.led.authorize.blink1":
        // fall through
      case "transaction.led.authorize.blink":
        notifier.notifyTransactionLedAuthorizeBlink1Changed(value);
        break;
      case "transaction.led.authorize.blink2":
        notifier.notifyTransactionLedAuthorizeBlink2Changed(value);
        break;
      case "transaction.led.ev.pending":
        notifier.notifyTransactionLedEVPendingChanged(value);
        break;
      case "transaction.led.evse.pending":
        notifier.notifyTransactionLedEVSEPendingChanged(value);
        break;
      case "transaction.led.charging":
        notifier.notifyTransactionLedChargingChanged(value);
        break;
      // The close and unplug timeouts exist under both extension prefixes, with a separate
      // callback for each prefix and kind.
      case "izivia.extension.door.close.timeout":
        notifier.notifyIziviaExtensionDoorCloseTimeoutChanged(value);
        break;
      case "nexans.extension.door.close.timeout":
        notifier.notifyNexansExtensionDoorCloseTimeoutChanged(value);
        break;
      case "izivia.extension.unplug.close.timeout":
        notifier.notifyIziviaExtensionUnplugCloseTimeoutChanged(value);
        break;
      case "nexans.extension.unplug.close.timeout":
        notifier.notifyNexansExtensionUnplugCloseTimeoutChanged(value);
        break;
      // These generic smart.external.limit keys are distinct from the device-specific sub-families
      // above.
      case "smart.external.limit.hysteresis.ramp.up.step.time.seconds":
        notifier.notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(value);
        break;
      case "smart.external.limit.target.current.when.idle":
        notifier.notifySmartExternalLimitTargetCurrentWhenIdleChanged(value);
        break;
      case "smart.external.limit.trace.log":
        notifier.notifySmartExternalLimitTraceLogChanged(value);
        break;
      case "smart.external.limit.limit.power":
        notifier.notifySmartExternalLimitLimitPowerChanged(value);
        break;
      // The installation maximum current is an alias of the external-limit current.
      // "Installation-MaxCurrent-LowerBound-Enabled" is a different key listed above.
      case "smart.external.limit.limit.current":
        // fall through
      case "Installation-MaxCurrent":
        notifier.notifySmartExternalLimitLimitCurrentChanged(value);
        break;
      // The soft current limit is its own key, not an alias of the hard limit.
      case "smart.external.limit.limit.current.soft":
        notifier.notifySmartExternalLimitLimitCurrentSoftChanged(value);
        break;
      // The safe maximum current is an alias of the external-limit fallback current.
      case "smart.external.limit.fallback.limit.current":
        // fall through
      case "Safe-MaxCurrent":
        notifier.notifySmartExternalLimitFallbackLimitCurrentChanged(value);
        break;
      // The up and down margins are separate keys with separate callbacks.
      case "smart.external.limit.limit.change.margin.up":
        notifier.notifySmartExternalLimitChangeMarginUpChanged(value);
        break;
      case "smart.external.limit.limit.change.margin.down":
        notifier.notifySmartExternalLimitChangeMarginDownChanged(value);
        break;
      // The phase rotation, limit phase, fallback phase and margin keys each report alone.
      case "smart.external.limit.phase.rotation":
        notifier.notifySmartExternalLimitPhaseRotationChanged(value);
        break;
      case "smart.external.limit.limit.phase":
        notifier.notifySmartExternalLimitLimitPhaseChanged(value);
        break;
      case "smart.external.limit.fallback.limit.phase":
        notifier.notifySmartExternalLimitFallbackLimitPhaseChanged(value);
        break;
      case "smart.external.limit.limit.margin":
        notifier.notifySmartExternalLimitLimitMarginChanged(value);
        break;
      // The key ends in "wait.for.startup.again", and only that full string matches.
      case "smart.external.limit.wait.for.startup.again":
        notifier.notifySmartExternalLimitWaitForStartupChanged(value);
        break;
      // The suspended-state interval and the normal update interval are two keys.
      case "smart.external.limit.update.interval.when.suspended":
        notifier.notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(value);
        break;
      case "smart.external.limit.update.interval":
        notifier.notifySmartExternalLimitUpdateIntervalChanged(value);
        break;
      // The router URLs and the use flag further down are independent settings.
      case "gprs.router.get.url":
        notifier.notifyGprsRouterGetUrlChanged(value);
        break;
      case "gprs.router.reset.url":
        notifier.notifyGprsRouterResetUrlChanged(value);
        break;
      // These meter name, location, whitelist and connector-id keys map one-to-one.
      case "chargepoint.fkn.metername":
        notifier.notifyChargepointFknMeternameChanged(value);
        break;
      case "ocpp.15.endpoint.location":
        notifier.notifyOcpp15EndpointLocationChanged(value);
        break;
      case "ocpp.configuration.keys.whitelist":
        notifier.notifyOcppConfigurationKeysWhitelistChanged(value);
        break;
      case "chargepoint.fkn.meter.connectorid":
        notifier.notifyChargepointFknMeterConnectoridChanged(value);
        break;
      // The tilt sample, interval, delta and offset keys are forwarded as strings, so units are
      // applied elsewhere.
      case "sensor.tilt.check.samples":
        notifier.notifySensorTiltCheckSamplesChanged(value);
        break;
      case "sensor.tilt.check.interval":
        notifier.notifySensorTiltCheckIntervalChanged(value);
        break;
      case "sensor.tilt.delta.phy":
        notifier.notifySensorTiltDeltaPhyChanged(value);
        break;
      case "sensor.tilt.delta.theta":
        notifier.notifySensorTiltDeltaThetaChanged(value);
        break;
      case "sensor.tilt.offset.phi":
        notifier.notifySensorTiltOffsetPhiChanged(value);
        break;
      case "sensor.tilt.offset.theta":
        notifier.notifySensorTiltOffsetThetaChanged(value);
        break;
      // This power limit is its own setting, passed unparsed.
      case "driver.max.power":
        notifier.notifyDriverMaxPowerChanged(value);
        break;
      // These interval, timeout and storage keys each have their own callback.
      case "chargepoint.fkn.send.interval":
        notifier.notifyChargepointFknSendIntervalChanged(value);
        break;
      case "xmodem.timeout":
        notifier.notifyXmodemTimeoutChanged(value);
        break;
      case "storage.minimum.free.mb":
        notifier.notifyStorageMinimumFreeMbChanged(value);
        break;
      case "gprs.router.use":
        notifier.notifyGprsRouterUseChanged(value);
        break;
      // This schuko variant flag is standalone.
      case "UseFrenchSchuko":
        notifier.notifyUseFrenchSchukoChanged(value);
        break;
      // The enabled and required flags are separate, so a listener may get one without the other.
      case "ocpp.wsa.enabled":
        notifier.notifyOcppWsaEnabledChanged(value);
        break;
      case "ocpp.wsa.required":
        notifier.notifyOcppWsaRequiredChanged(value);
        break;
      // These clock, serial and tilt-enable keys are each forwarded raw.
      case "fake.clock":
        notifier.notifyFakeClockChanged(value);
        break;
      case "raspberry.serial":
        notifier.notifyRaspberrySerialChanged(value);
        break;
      case "sensor.tilt.enabled":
        notifier.notifySensorTiltEnabledChanged(value);
        break;
      // The last compliance key and the insecure-upgrade flag each report separately.
      case "ocpp.16.compliance.disallow.unlock.as.stoptx":
        notifier.notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(value);
        break;
      case "chargepoint.upgrade.support.insecure":
        notifier.notifyChargepointUpgradeSupportInsecureChanged(value);
        break;
      case "ocpp.16.security.enabled":
        notifier.notifyOcpp16SecurityEnabledChanged(value);
        break;
      // These diagnostics and vehicle-detection keys map one-to-one. The indexed vehicledetection
      // keys are handled in the default branch.
      case "tnm.ble.series2.btmon.diagnostics.enabled":
        notifier.notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(value);
        break;
      case "vehicledetection.illegalparkingdetection.time":
        notifier.notifyVehicleDetectionIllegalParkingDetectionTimeChanged(value);
        break;
      case "vehicledetection.datatransfer.enabled":
        notifier.notifyVehicleDetectionDatatransferEnabledChanged(value);
        break;
      case "vehicledetection.system.enabled":
        notifier.notifyVehicleDetectionSystemEnabledChanged(value);
        break;
      // The duration and the message count are separate thresholds.
      case "minimum.ready.state1.duration.seconds":
        notifier.notifyMinimumReadyState1DurationSecondsChanged(value);
        break;
      case "minimum.ready.state1.message.count":
        notifier.notifyMinimumReadyState1MessageCountChanged(value);
        break;
      // This upgrade location is passed as the stored string.
      case "upgrade.latest.location":
        notifier.notifyUpgradeLatestLocationChanged(value);
        break;
      // These network preset and type keys each have their own callback.
      case "network.configpreset":
        notifier.notifyNetworkConfigPresetChanged(value);
        break;
      case "network.presets.names":
        notifier.notifyNetworkPresetsNamesChanged(value);
        break;
      case "network.type":
        notifier.notifyNetworkTypeChanged(value);
        break;
      // The capitalised "Network" key reports a simplified network type, which is not the same as
      // "network.type" above.
      case "Network":
        notifier.notifySimplifiedNetworkTypeChanged(value);
        break;
      case "internal.network.preset.filter":
        notifier.notifyNetworkPresetFilterChanged(value);
        break;
      // These bridge, interface, ppp and domain keys are individual settings.
      case "network.config.bridge":
        notifier.notifyBridgeEnabledChanged(value);
        break;
      case "localnetwork.interface.name":
        notifier.notifyLocalInterfaceChanged(value);
        break;
      case "ppp.name":
        notifier.notifyPppNameChanged(value);
        break;
      case "network.nameserver.domain":
        notifier.notifyNameserverDomainChanged(value);
        break;
      // The static-ip flag and the address are two keys.
      case "static.ip.use":
        notifier.notifyStaticIpUseChanged(value);
        break;
      case "static.ip":
        notifier.notifyStaticIpChanged(value);
        break;
      // The modem flag is standalone.
      case "modem.use":
        notifier.notifyModemUseChanged(value);
        break;
      // The eth0 static defaults are six separate keys, and none of them aliases the indexed
      // network.* forms.
      case "network.default.eth0.static.address":
        notifier.notifyNetworkDefaultEth0StaticAddressChanged(value);
        break;
      case "network.default.eth0.static.privateStaticIp":
        notifier.notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(value);
        break;
      case "network.default.eth0.static.network":
        notifier.notifyNetworkDefaultEth0StaticNetworkChanged(value);
        break;
      case "network.default.eth0.static.broadcast":
        notifier.notifyNetworkDefaultEth0StaticBroadcastChanged(value);
        break;
      case "network.default.eth0.static.netmask":
        notifier.notifyNetworkDefaultEth0StaticNetmaskChanged(value);
        break;
      case "network.default.eth0.static.gateway":
        notifier.notifyNetworkDefaultEth0StaticGatewayChanged(value);
        break;
      // Three names, two of them legacy-style, reach the single APN-name callback.
      case "network.apn":
        // fall through
      case "APN-Name":
        // fall through
      case "apn":
        notifier.notifyApnNameChanged(value);
        break;
      // The username and the APN-User name report the same setting.
      case "network.username":
        // fall through
      case "APN-User":
        notifier.notifyApnUserChanged(value);
        break;
      // The password and APN-Password report the same setting.
      case "network.password":
        // fall through
      case "APN-Password":
        notifier.notifyApnPasswordChanged(value);
        break;
      // The serial device, baud rate and peer-DNS keys each map to one callback.
      case "network.serialDevice":
        notifier.notifyNetworkSerialDeviceChanged(value);
        break;
      case "network.baudrate":
        notifier.notifyNetworkBaudrateChanged(value);
        break;
      case "network.usepeerdns":
        notifier.notifyNetworkUsePeerDNSChanged(value);
        break;
      case "network.eth0.type":
        notifier.notifyNetworkEth0TypeChanged(value);
        break;
      // Only the bare network.address matches here. "network.address.N" is routed by the indexed
      // address loop in the default branch, and the same holds for the gateway, netmask, network
      // and broadcast keys below.
      case "network.address":
        notifier.notifyNetworkAddressChanged(value);
        break;
      case "network.privateStaticIp":
        notifier.notifyNetworkPrivateStaticIpChanged(value);
        break;
      case "network.gateway":
        notifier.notifyNetworkGatewayChanged(value);
        break;
      case "network.network":
        notifier.notifyNetworkNetworkChanged(value);
        break;
      case "network.broadcast":
        notifier.notifyNetworkBroadcastChanged(value);
        break;
      case "network.netmask":
        notifier.notifyNetworkNetmaskChanged(value);
        break;
      // The DHCP server flag, the eth0 DHCP flag and the general DHCP flag are three separate
      // settings, along with the two lease times.
      case "network.dhcpd.enabled":
        notifier.notifyNetworkDHCPDEnabledChanged(value);
        break;
      case "network.eth0.dhcp.enabled":
        notifier.notifyNetworkEth0DHCPEnabledChanged(value);
        break;
      case "network.dhcp.enabled":
        notifier.notifyNetworkDHCPEnabledChanged(value);
        break;
      case "network.dhcp.default.lease.time":
        notifier.notifyNetworkDHCPDefaultLeaseTimeChanged(value);
        break;
      case "network.dhcp.max.lease.time":
        notifier.notifyNetworkDHCPMaxLeaseTimeChanged(value);
        break;
      // The ethernet device and the domain name are independent keys.
      case "network.eth.device":
        notifier.notifyNetworkEthDeviceChanged(value);
        break;
      case "network.domainname":
        notifier.notifyNetworkDomainNameChanged(value);
        break;
      // The wifi0 and wifi1 keys are each matched in full, with one callback per interface and per
      // field.
      case "network.wifi0.ssid":
        notifier.notifyNetworkWifi0SSIDChanged(value);
        break;
      case "network.wifi1.ssid":
        notifier.notifyNetworkWifi1SSIDChanged(value);
        break;
      case "network.wifi0.passphrase":
        notifier.notifyNetworkWifi0PassphraseChanged(value);
        break;
      case "network.wifi1.passphrase":
        notifier.notifyNetworkWifi1PassphraseChanged(value);
        break;
      case "network.wifi0.ssid.hidden":
        notifier.notifyNetworkWifi0SSIDHiddenChanged(value);
        break;
      case "network.wifi0.privateStaticIp":
        notifier.notifyNetworkWifi0PrivateStaticIpChanged(value);
        break;
      case "network.wifi0.netmask":
        notifier.notifyNetworkWifi0NetmaskChanged(value);
        break;
      case "network.wifi1.station.enabled":
        notifier.notifyNetworkWifi1StationEnabledChanged(value);
        break;
      case "network.wifi1.security":
        notifier.notifyNetworkWifi1SecurityChanged(value);
        break;
      // This ICCID-to-APN map is passed as one string.
      case "network.map.iccid.apn":
        notifier.notifyNetworkMapICCIDAPNChanged(value);
        break;
      // Keys that match no label try each indexed family in turn. The index lists are read from
      // the repository on every call, one template per family is filled in for each index, and the
      // loop compares the result. The first equal key triggers one callback and returns at once.
      // If nothing matches, the switch ends with no callback.
      default:
      {
        // Indexed keys: match the key against every known index of each setting family
        for (String authorizationKeyIndex : repository.getChargepointStateSettings()
            .getIndexOptionsForSlaveAuthorizationKey()) {
          // String.replace swaps the literal "${1}" text with no regex, so index "2" gives
          // "AuthorizationKey.2". A key equal to that is reported with the string index "2".
          if (key.equals("AuthorizationKey.${1}".replace("${1}", authorizationKeyIndex))) {
            notifier.notifySlaveAuthorizationKeyChanged(authorizationKeyIndex, value);
            return;
          }
        }
        // Int indexes pass through String.valueOf, so index 3 builds "smart.master.known.3". A key
        // such as "smart.master.known.03" never matches, because leading zeros are not produced.
        for (int smartMasterKnownMultiIndex : repository.getChargepointStateSettings()
            .getIndexOptionsForSmartMasterKnownMulti()) {
          if (key.equals("smart.master.known.${1}".replace("${1}", String.valueOf(smartMasterKnownMultiIndex)))) {
            notifier.notifySmartMasterKnownMultiChanged(smartMasterKnownMultiIndex, value);
            return;
          }
        }
        // This family uses string indexes, inserted verbatim. The index list alone decides which
        // names count as known.
        for (String smartCpsEnabledIndex : repository.getChargepointStateSettings()
            .getIndexOptionsForSmartCpsEnabled()) {
          if (key.equals("smart.cps.${1}.enabled".replace("${1}", smartCpsEnabledIndex))) {
            notifier.notifySmartCpsEnabledChanged(smartCpsEnabledIndex, value);
            return;
          }
        }
        // From here on the index lists come from the config-profile settings instead of the
        // chargepoint-state settings. Each loop fetches its list once at its own start.
        for (int internEvccChipsetIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForInternEvccChipset()) {
          if (key.equals("intern.evcc.chipset.${1}".replace("${1}", String.valueOf(internEvccChipsetIndex)))) {
            notifier.notifyInternEvccChipsetChanged(internEvccChipsetIndex, value);
            return;
          }
        }
        // The index goes between "connector.evcc." and ".version", so index 1 builds
        // "connector.evcc.1.version".
        for (int connectorEvccVersionIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccVersion()) {
          if (key.equals("connector.evcc.${1}.version".replace("${1}", String.valueOf(connectorEvccVersionIndex)))) {
            notifier.notifyConnectorEvccVersionChanged(connectorEvccVersionIndex, value);
            return;
          }
        }
        // Index 2 builds "auth.open.token.2", which is reported with index 2. The bare
        // "auth.open.token" never gets this far, since it has its own label.
        for (int authOpenTokenIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForAuthOpenToken()) {
          if (key.equals("auth.open.token.${1}".replace("${1}", String.valueOf(authOpenTokenIndex)))) {
            notifier.notifyAuthOpenTokenChanged(authOpenTokenIndex, value);
            return;
          }
        }
        // This connector.evcc.N.config template differs from the literal "connector.evcc.config"
        // label by the inserted index.
        for (int connectorEvccMultiConfigIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccMultiConfig()) {
          if (key.equals("connector.evcc.${1}.config".replace("${1}", String.valueOf(connectorEvccMultiConfigIndex)))) {
            notifier.notifyConnectorEvccMultiConfigChanged(connectorEvccMultiConfigIndex, value);
            return;
          }
        }
        for (int connectorLockSetIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorLockSet()) {
          // Index 2 builds "Connector2-Lock-set". There is no separator around the number, so only
          // plain decimal indexes fit.
          if (key.equals("Connector${1}-Lock-set".replace("${1}", String.valueOf(connectorLockSetIndex)))) {
            notifier.notifyConnectorLockSetChanged(connectorLockSetIndex, value);
            return;
          }
        }
        // The phases-supported and phase-offset templates append the index after a dot.
        for (int connectorPhasesSupportedIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorPhasesSupported()) {
          if (key.equals("connector.phases.supported.${1}"
              .replace("${1}", String.valueOf(connectorPhasesSupportedIndex)))) {
            notifier.notifyConnectorPhasesSupportedChanged(connectorPhasesSupportedIndex, value);
            return;
          }
        }
        for (int connectorPhaseOffsetIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorPhaseOffset()) {
          if (key.equals("connector.phaseOffset.${1}".replace("${1}", String.valueOf(connectorPhaseOffsetIndex)))) {
            notifier.notifyConnectorPhaseOffsetChanged(connectorPhaseOffsetIndex, value);
            return;
          }
        }
        // Index 1 builds "connector.on.1". An index missing from the repository list is never
        // tried, even if the key looks valid.
        for (int connectorOnIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorOn()) {
          if (key.equals("connector.on.${1}".replace("${1}", String.valueOf(connectorOnIndex)))) {
            notifier.notifyConnectorOnChanged(connectorOnIndex, value);
            return;
          }
        }
        // Each index of this template is tried until one matches.
        for (int ocpp15SpectreIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForOcpp15Spectre()) {
          if (key.equals("ocpp.15.spectre.${1}".replace("${1}", String.valueOf(ocpp15SpectreIndex)))) {
            notifier.notifyOcpp15SpectreChanged(ocpp15SpectreIndex, value);
            return;
          }
        }
        // Index 4 builds "connector.evcc.4.cable.attached". The literal
        // "connector.evcc.cable.attached" is handled by its own label instead.
        for (int connectorEvccCableAttachedMultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccCableAttachedMulti()) {
          if (key.equals(
              "connector.evcc.${1}.cable.attached".replace("${1}", String.valueOf(connectorEvccCableAttachedMultiIndex)))) {
            notifier.notifyConnectorEvccCableAttachedMultiChanged(connectorEvccCableAttachedMultiIndex, value);
            return;
          }
        }
        // The lock-motor template follows the same connector.evcc.N pattern as the cable and
        // version templates above.
        for (int connectorEvccLockmotorMultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccLockmotorMulti()) {
          if (key.equals("connector.evcc.${1}.lockmotor".replace("${1}", String.valueOf(connectorEvccLockmotorMultiIndex)))) {
            notifier.notifyConnectorEvccLockmotorMultiChanged(connectorEvccLockmotorMultiIndex, value);
            return;
          }
        }
        // The smart.master.cps loops take string indexes, so an index such as "cp1" gives
        // "smart.master.cps.cp1.connectors". These single-index loops run before the two-index
        // ones, so a key that both templates could produce reports as the single-index family.
        for (String smartMasterCpsConnectorsIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsConnectors()) {
          if (key.equals("smart.master.cps.${1}.connectors".replace("${1}", smartMasterCpsConnectorsIndex))) {
            notifier.notifySmartMasterCpsConnectorsChanged(smartMasterCpsConnectorsIndex, value);
            return;
          }
        }
        // This one reports the boot state of one indexed entry, using the same string-index
        // scheme.
        for (String smartMasterCpsBootStateIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsBootState()) {
          if (key.equals("smart.master.cps.${1}.boot.state".replace("${1}", smartMasterCpsBootStateIndex))) {
            notifier.notifySmartMasterCpsBootStateChanged(smartMasterCpsBootStateIndex, value);
            return;
          }
        }
        // This single-index loop works exactly like the ones before it.
        for (String smartMasterCpsFromIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsFrom()) {
          if (key.equals("smart.master.cps.${1}.from".replace("${1}", smartMasterCpsFromIndex))) {
            notifier.notifySmartMasterCpsFromChanged(smartMasterCpsFromIndex, value);
            return;
          }
        }
        for (String smartMasterCpsOcppTypeIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsOcppType()) {
          if (key.equals("smart.master.cps.${1}.ocpp.type".replace("${1}", smartMasterCpsOcppTypeIndex))) {
            notifier.notifySmartMasterCpsOcppTypeChanged(smartMasterCpsOcppTypeIndex, value);
            return;
          }
        }
        // The single-index current maximum matches "smart.master.cps.X.current.max". The two-index
        // form with an extra segment is tried further down.
        for (String smartMasterCpsCurrentMaxIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsCurrentMax()) {
          if (key.equals("smart.master.cps.${1}.current.max".replace("${1}", smartMasterCpsCurrentMaxIndex))) {
            notifier.notifySmartMasterCpsCurrentMaxChanged(smartMasterCpsCurrentMaxIndex, value);
            return;
          }
        }
        // This phase template is matched before the two-index phase template.
        for (String smartMasterCpsPhaseIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsPhase()) {
          if (key.equals("smart.master.cps.${1}.phase".replace("${1}", smartMasterCpsPhaseIndex))) {
            notifier.notifySmartMasterCpsPhaseChanged(smartMasterCpsPhaseIndex, value);
            return;
          }
        }
        // Same scheme for the phase offset, with a single string index.
        for (String smartMasterCpsPhaseOffsetIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsPhaseOffset()) {
          if (key.equals("smart.master.cps.${1}.phaseOffset".replace("${1}", smartMasterCpsPhaseOffsetIndex))) {
            notifier.notifySmartMasterCpsPhaseOffsetChanged(smartMasterCpsPhaseOffsetIndex, value);
            return;
          }
        }
        // Same scheme for the heartbeat.
        for (String smartMasterCpsHeartbeatIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsHeartbeat()) {
          if (key.equals("smart.master.cps.${1}.heartbeat".replace("${1}", smartMasterCpsHeartbeatIndex))) {
            notifier.notifySmartMasterCpsHeartbeatChanged(smartMasterCpsHeartbeatIndex, value);
            return;
          }
        }
        // Same scheme for the extensions key.
        for (String smartMasterCpsEnoExtensionsIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForSmartMasterCpsEnoExtensions()) {
          if (key.equals("smart.master.cps.${1}.eno.extensions".replace("${1}", smartMasterCpsEnoExtensionsIndex))) {
            notifier.notifySmartMasterCpsEnoExtensionsChanged(smartMasterCpsEnoExtensionsIndex, value);
            return;
          }
        }
        // The inner list depends on the outer index, because the getter receives index1. With
        // index1 "cp1" and index2 2, the template becomes "smart.master.cps.cp1.2.current.max".
        // "${1}" is replaced before "${2}".
        for (String smartMasterCpsConCurrentMaxIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConCurrentMax()) {
          for (int smartMasterCpsConCurrentMaxIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConCurrentMax(smartMasterCpsConCurrentMaxIndex1)) {
            if (key.equals("smart.master.cps.${1}.${2}.current.max".replace("${1}", smartMasterCpsConCurrentMaxIndex1)
                .replace("${2}", String.valueOf(smartMasterCpsConCurrentMaxIndex2)))) {
              // Both indexes go to the callback, so listeners can tell the entry and the sub-entry
              // apart.
              notifier
                  .notifySmartMasterCpsConCurrentMaxChanged(smartMasterCpsConCurrentMaxIndex1, smartMasterCpsConCurrentMaxIndex2,
                      value);
              return;
            }
          }
        }
        // The two-index phase follows the same nested pattern, and only index pairs from the
        // repository are tried.
        for (String smartMasterCpsConPhaseIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConPhase()) {
          for (int smartMasterCpsConPhaseIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConPhase(smartMasterCpsConPhaseIndex1)) {
            if (key.equals("smart.master.cps.${1}.${2}.phase".replace("${1}", smartMasterCpsConPhaseIndex1)
                .replace("${2}", String.valueOf(smartMasterCpsConPhaseIndex2)))) {
              notifier.notifySmartMasterCpsConPhaseChanged(smartMasterCpsConPhaseIndex1, smartMasterCpsConPhaseIndex2, value);
              return;
            }
          }
        }
        // The two-index phase offset uses the same nesting.
        for (String smartMasterCpsConPhaseOffsetIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConPhaseOffset()) {
          for (int smartMasterCpsConPhaseOffsetIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConPhaseOffset(smartMasterCpsConPhaseOffsetIndex1)) {
            if (key.equals("smart.master.cps.${1}.${2}.phaseOffset".replace("${1}", smartMasterCpsConPhaseOffsetIndex1)
                .replace("${2}", String.valueOf(smartMasterCpsConPhaseOffsetIndex2)))) {
              notifier.notifySmartMasterCpsConPhaseOffsetChanged(smartMasterCpsConPhaseOffsetIndex1,
                  smartMasterCpsConPhaseOffsetIndex2, value);
              return;
            }
          }
        }
        // The two-index phases supported uses the same nesting.
        for (String smartMasterCpsConPhasesSupportedIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConPhasesSupported()) {
          for (int smartMasterCpsConPhasesSupportedIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConPhasesSupported(smartMasterCpsConPhasesSupportedIndex1)) {
            if (key.equals(
                "smart.master.cps.${1}.${2}.phases.supported".replace("${1}", smartMasterCpsConPhasesSupportedIndex1)
                    .replace("${2}", String.valueOf(smartMasterCpsConPhasesSupportedIndex2)))) {
              notifier.notifySmartMasterCpsConPhasesSupportedChanged(smartMasterCpsConPhasesSupportedIndex1,
                  smartMasterCpsConPhasesSupportedIndex2, value);
              return;
            }
          }
        }
        // The two-index priority uses the same nesting.
        for (String smartMasterCpsConPriorityIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConPriority()) {
          for (int smartMasterCpsConPriorityIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConPriority(smartMasterCpsConPriorityIndex1)) {
            if (key.equals("smart.master.cps.${1}.${2}.priority".replace("${1}", smartMasterCpsConPriorityIndex1)
                .replace("${2}", String.valueOf(smartMasterCpsConPriorityIndex2)))) {
              notifier.notifySmartMasterCpsConPriorityChanged(smartMasterCpsConPriorityIndex1, smartMasterCpsConPriorityIndex2,
                  value);
              return;
            }
          }
        }
        // The two-index priority minimum current uses the same nesting.
        for (String smartMasterCpsConPriorityMinCurrentIndex1 : repository.getConfigProfileSettings()
            .getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent()) {
          for (int smartMasterCpsConPriorityMinCurrentIndex2 : repository.getConfigProfileSettings()
              .getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(smartMasterCpsConPriorityMinCurrentIndex1)) {
            if (key.equals(
                "smart.master.cps.${1}.${2}.priorityMinCurrent".replace("${1}", smartMasterCpsConPriorityMinCurrentIndex1)
                    .replace("${2}", String.valueOf(smartMasterCpsConPriorityMinCurrentIndex2)))) {
              notifier.notifySmartMasterCpsConPriorityMinCurrentChanged(smartMasterCpsConPriorityMinCurrentIndex1,
                  smartMasterCpsConPriorityMinCurrentIndex2, value);
              return;
            }
          }
        }
        // Each of these door text templates exists under two extension prefixes, and the loops for
        // the two prefixes alternate. Index 1 builds "…please.open.init.1" under the respective
        // prefix.
        for (int iziviaExtensionDoorPleaseOpenInitIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForIziviaExtensionDoorPleaseOpenInit()) {
          if (key.equals(
              "izivia.extension.door.please.open.init.${1}".replace("${1}", String.valueOf(iziviaExtensionDoorPleaseOpenInitIndex)))) {
            notifier.notifyIziviaExtensionDoorPleaseOpenInitChanged(iziviaExtensionDoorPleaseOpenInitIndex, value);
            return;
          }
        }
        // This is the second-prefix counterpart of the loop above, with the same numeric index
        // scheme.
        for (int nexansExtensionDoorPleaseOpenInitIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForNexansExtensionDoorPleaseOpenInit()) {
          if (key.equals(
              "nexans.extension.door.please.open.init.${1}".replace("${1}", String.valueOf(nexansExtensionDoorPleaseOpenInitIndex)))) {
            notifier.notifyNexansExtensionDoorPleaseOpenInitChanged(nexansExtensionDoorPleaseOpenInitIndex, value);
            return;
          }
        }
        // The please-open-end texts follow the same pattern under both prefixes.
        for (int iziviaExtensionDoorPleaseOpenEndIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd()) {
          if (key.equals(
              "izivia.extension.door.please.open.end.${1}".replace("${1}", String.valueOf(iziviaExtensionDoorPleaseOpenEndIndex)))) {
            notifier.notifyIziviaExtensionDoorPleaseOpenEndChanged(iziviaExtensionDoorPleaseOpenEndIndex, value);
            return;
          }
        }
        for (int nexansExtensionDoorPleaseOpenEndIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForNexansExtensionDoorPleaseOpenEnd()) {
          if (key.equals(
              "nexans.extension.door.please.open.end.${1}".replace("${1}", String.valueOf(nexansExtensionDoorPleaseOpenEndIndex)))) {
            notifier.notifyNexansExtensionDoorPleaseOpenEndChanged(nexansExtensionDoorPleaseOpenEndIndex, value);
            return;
          }
        }
        // The please-close-init texts follow the same pattern under both prefixes.
        for (int iziviaExtensionDoorPleaseCloseInitIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForIziviaExtensionDoorPleaseCloseInit()) {
          if (key.equals(
              "izivia.extension.door.please.close.init.${1}".replace("${1}", String.valueOf(iziviaExtensionDoorPleaseCloseInitIndex)))) {
            notifier.notifyIziviaExtensionDoorPleaseCloseInitChanged(iziviaExtensionDoorPleaseCloseInitIndex, value);
            return;
          }
        }
        for (int nexansExtensionDoorPleaseCloseInitIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForNexansExtensionDoorPleaseCloseInit()) {
          if (key.equals(
              "nexans.extension.door.please.close.init.${1}".replace("${1}", String.valueOf(nexansExtensionDoorPleaseCloseInitIndex)))) {
            notifier.notifyNexansExtensionDoorPleaseCloseInitChanged(nexansExtensionDoorPleaseCloseInitIndex, value);
            return;
          }
        }
        // The please-close-end texts follow the same pattern.
        for (int iziviaExtensionDoorPleaseCloseEndIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd()) {
          if (key.equals(
              "izivia.extension.door.please.close.end.${1}".replace("${1}", String.valueOf(iziviaExtensionDoorPleaseCloseEndIndex)))) {
            notifier.notifyIziviaExtensionDoorPleaseCloseEndChanged(iziviaExtensionDoorPleaseCloseEndIndex, value);
            return;
          }
        }
        for (int nexansExtensionDoorPleaseCloseEndIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForNexansExtensionDoorPleaseCloseEnd()) {
          if (key.equals(
              "nexans.extension.door.please.close.end.${1}".replace("${1}", String.valueOf(nexansExtensionDoorPleaseCloseEndIndex)))) {
            notifier.notifyNexansExtensionDoorPleaseCloseEndChanged(nexansExtensionDoorPleaseCloseEndIndex, value);
            return;
          }
        }
        // The please-unplug texts follow the same pattern.
        for (int iziviaExtensionDoorPleaseUnplugIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForIziviaExtensionDoorPleaseUnplug()) {
          if (key.equals(
              "izivia.extension.door.please.unplug.${1}".replace("${1}", String.valueOf(iziviaExtensionDoorPleaseUnplugIndex)))) {
            notifier.notifyIziviaExtensionDoorPleaseUnplugChanged(iziviaExtensionDoorPleaseUnplugIndex, value);
            return;
          }
        }
        for (int nexansExtensionDoorPleaseUnplugIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForNexansExtensionDoorPleaseUnplug()) {
          if (key.equals(
              "nexans.extension.door.please.unplug.${1}".replace("${1}", String.valueOf(nexansExtensionDoorPleaseUnplugIndex)))) {
            notifier.notifyNexansExtensionDoorPleaseUnplugChanged(nexansExtensionDoorPleaseUnplugIndex, value);
            return;
          }
        }
        // Index 2 builds "connector.evcc.2.modbus.address". The bare modbus address key is handled
        // by its own label.
        for (int connectorEvccModbusAddressMultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccModbusAddressMulti()) {
          if (key.equals(
              "connector.evcc.${1}.modbus.address".replace("${1}", String.valueOf(connectorEvccModbusAddressMultiIndex)))) {
            notifier.notifyConnectorEvccModbusAddressMultiChanged(connectorEvccModbusAddressMultiIndex, value);
            return;
          }
        }
        // Each index is tried against two templates. Index 1 builds both
        // "chargepoint.max.amp.per.phase.soft.connector.1" and "Connector1-MaxCurrent", and either
        // one reports the same index.
        for (int chargepointMaxAmpPerPhaseSoftConnectorIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector()) {

          if (key.equals("chargepoint.max.amp.per.phase.soft.connector.${1}"
              .replace("${1}", String.valueOf(chargepointMaxAmpPerPhaseSoftConnectorIndex)))) {
            notifier
                .notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(chargepointMaxAmpPerPhaseSoftConnectorIndex, value);
            return;

          } else if (key.equals("Connector${1}-MaxCurrent".replace("${1}", String.valueOf(chargepointMaxAmpPerPhaseSoftConnectorIndex)))) {
            // The "ConnectorN-MaxCurrent" form reaches the same callback as the long form, in the
            // same way as the "Station-MaxCurrent" alias among the literal keys.
            notifier
                .notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(chargepointMaxAmpPerPhaseSoftConnectorIndex, value);
            return;
          }
        }

        // Index 2 builds "chargepoint.phase.connector.2". The bare "chargepoint.phase" key has its
        // own label.
        for (int chargepointPhaseConnectorIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForChargepointPhaseConnector()) {
          if (key.equals("chargepoint.phase.connector.${1}".replace("${1}", String.valueOf(chargepointPhaseConnectorIndex)))) {
            notifier.notifyChargepointPhaseConnectorChanged(chargepointPhaseConnectorIndex, value);
            return;
          }
        }
        // Index 1 builds "ContactorProtect.1".
        for (int contactorProtectMultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForContactorProtectMulti()) {
          if (key.equals("ContactorProtect.${1}".replace("${1}", String.valueOf(contactorProtectMultiIndex)))) {
            notifier.notifyContactorProtectMultiChanged(contactorProtectMultiIndex, value);
            return;
          }
        }
        // The diode-check and suspend templates follow the connector.evcc.N pattern.
        for (int connectorEvccDiodeCheckMultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccDiodeCheckMulti()) {
          if (key.equals("connector.evcc.${1}.diode.check".replace("${1}", String.valueOf(connectorEvccDiodeCheckMultiIndex)))) {
            notifier.notifyConnectorEvccDiodeCheckMultiChanged(connectorEvccDiodeCheckMultiIndex, value);
            return;
          }
        }
        for (int connectorEvccSuspendCpp12MultiIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForConnectorEvccSuspendCpp12Multi()) {
          if (key.equals("connector.evcc.${1}.suspend.cpp12".replace("${1}", String.valueOf(connectorEvccSuspendCpp12MultiIndex)))) {
            notifier.notifyConnectorEvccSuspendCpp12MultiChanged(connectorEvccSuspendCpp12MultiIndex, value);
            return;
          }
        }
        // This family uses string indexes appended after the final dot.
        for (String eVCCServerSocketTransportInternKnownConnectorsIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForEVCCServerSocketTransportInternKnownConnectors()) {
          if (key.equals("EVCCServerSocketTransport.intern.known.connectors.${1}"
              .replace("${1}", eVCCServerSocketTransportInternKnownConnectorsIndex))) {
            notifier
                .notifyEVCCServerSocketTransportInternKnownConnectorsChanged(eVCCServerSocketTransportInternKnownConnectorsIndex,
                    value);
            return;
          }
        }
        // Index 1 builds "vehicledetection.1.illegalparkingdetect.enabled". The literal
        // vehicledetection keys are handled by their own labels.
        for (int vehicleDetectionIllegalParkingDetectEnabledIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled()) {
          if (key.equals("vehicledetection.${1}.illegalparkingdetect.enabled"
              .replace("${1}", String.valueOf(vehicleDetectionIllegalParkingDetectEnabledIndex)))) {
            notifier
                .notifyVehicleDetectionIllegalParkingDetectEnabledChanged(vehicleDetectionIllegalParkingDetectEnabledIndex, value);
            return;
          }
        }
        // The debounce time follows the same vehicledetection.N scheme.
        for (int vehicleDetectionDebounceTimeIndex : repository.getConfigProfileSettings()
            .getIndexOptionsForVehicleDetectionDebounceTime()) {
          if (key.equals("vehicledetection.${1}.debouncetime".replace("${1}", String.valueOf(vehicleDetectionDebounceTimeIndex)))) {
            notifier.notifyVehicleDetectionDebounceTimeChanged(vehicleDetectionDebounceTimeIndex, value);
            return;
          }
        }

        // The remaining index lists come from the network-profile settings. The four static-route
        // parts are separate families, each with its own index list.
        for (int networkStaticRouteDestinationIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkStaticRouteDestination()) {
          if (key.equals(
              "network.staticroute.destination.${1}".replace("${1}", String.valueOf(networkStaticRouteDestinationIndex)))) {
            notifier.notifyNetworkStaticRouteDestinationChanged(networkStaticRouteDestinationIndex, value);
            return;
          }
        }
        // The gateway of an indexed static route, using the same numeric scheme.
        for (int networkStaticRouteGatewayIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkStaticRouteGateway()) {
          if (key.equals("network.staticroute.gateway.${1}".replace("${1}", String.valueOf(networkStaticRouteGatewayIndex)))) {
            notifier.notifyNetworkStaticRouteGatewayChanged(networkStaticRouteGatewayIndex, value);
            return;
          }
        }
        // The device of an indexed static route.
        for (int networkStaticRouteDeviceIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkStaticRouteDevice()) {
          if (key.equals("network.staticroute.device.${1}".replace("${1}", String.valueOf(networkStaticRouteDeviceIndex)))) {
            notifier.notifyNetworkStaticRouteDeviceChanged(networkStaticRouteDeviceIndex, value);
            return;
          }
        }
        // The mask of an indexed static route.
        for (int networkStaticRouteMaskIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkStaticRouteMask()) {
          if (key.equals("network.staticroute.mask.${1}".replace("${1}", String.valueOf(networkStaticRouteMaskIndex)))) {
            notifier.notifyNetworkStaticRouteMaskChanged(networkStaticRouteMaskIndex, value);
            return;
          }
        }
        // Index 1 builds "network.nameserver.1". "network.nameserver.domain" is handled by its own
        // label and never reaches this loop.
        for (int nameserverIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNameserver()) {
          if (key.equals("network.nameserver.${1}".replace("${1}", String.valueOf(nameserverIndex)))) {
            notifier.notifyNameserverChanged(nameserverIndex, value);
            return;
          }
        }
        // The indexed private static IP, separate from the bare "network.privateStaticIp" label.
        for (int networkPrivateStaticIpMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkPrivateStaticIpMulti()) {
          if (key.equals("network.privateStaticIp.${1}".replace("${1}", String.valueOf(networkPrivateStaticIpMultiIndex)))) {
            notifier.notifyNetworkPrivateStaticIpMultiChanged(networkPrivateStaticIpMultiIndex, value);
            return;
          }
        }
        // The indexed address, gateway, netmask, network and broadcast loops mirror the bare
        // network.* labels. Each one adds ".N".
        for (int networkAddressMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkAddressMulti()) {
          if (key.equals("network.address.${1}".replace("${1}", String.valueOf(networkAddressMultiIndex)))) {
            notifier.notifyNetworkAddressMultiChanged(networkAddressMultiIndex, value);
            return;
          }
        }
        for (int networkGatewayMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkGatewayMulti()) {
          if (key.equals("network.gateway.${1}".replace("${1}", String.valueOf(networkGatewayMultiIndex)))) {
            notifier.notifyNetworkGatewayMultiChanged(networkGatewayMultiIndex, value);
            return;
          }
        }
        for (int networkNetmaskMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkNetmaskMulti()) {
          if (key.equals("network.netmask.${1}".replace("${1}", String.valueOf(networkNetmaskMultiIndex)))) {
            notifier.notifyNetworkNetmaskMultiChanged(networkNetmaskMultiIndex, value);
            return;
          }
        }
        for (int networkNetworkMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkNetworkMulti()) {
          if (key.equals("network.network.${1}".replace("${1}", String.valueOf(networkNetworkMultiIndex)))) {
            notifier.notifyNetworkNetworkMultiChanged(networkNetworkMultiIndex, value);
            return;
          }
        }
        for (int networkBroadcastMultiIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkBroadcastMulti()) {
          if (key.equals("network.broadcast.${1}".replace("${1}", String.valueOf(networkBroadcastMultiIndex)))) {
            notifier.notifyNetworkBroadcastMultiChanged(networkBroadcastMultiIndex, value);
            return;
          }
        }
        // This DHCP range family is the last one tried. If the key misses it too, the switch ends
        // and no callback is made.
        for (int networkDHCPRangeIndex : repository.getNetworkProfileSettings()
            .getIndexOptionsForNetworkDHCPRange()) {
          if (key.equals("network.dhcp.range.${1}".replace("${1}", String.valueOf(networkDHCPRangeIndex)))) {
            notifier.notifyNetworkDHCPRangeChanged(networkDHCPRangeIndex, value);
            return;
          }
        }
      }
    }
  }
}
