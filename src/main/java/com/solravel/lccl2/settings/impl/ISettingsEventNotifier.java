/*
 * Declares a listener-style contract of void notify...Changed methods, one per setting, each of
 * which receives the setting's value as a String rather than as a typed value, so parsing numbers,
 * flags or lists is left to the implementer. The interface declares no fields, constants or
 * default methods, so it holds no shared state, and every implementing class must define every
 * method. Adding a method here therefore stops every implementer from compiling until it adds that
 * method too. The interface imposes no call order, and each method stands alone. Most methods take
 * one String; others add an int index, a String key, or both, to say which of several like entries
 * is meant.
 */
package com.solravel.lccl2.settings.impl;

/**
 * This class provides method to notify listeners
 * of certain events.
 */

public interface ISettingsEventNotifier {

    /**
     * Like every method below, this returns void and declares no checked exception. An
     * implementation therefore cannot hand a result or a rejection back to the caller except by
     * throwing an unchecked exception, and the caller learns nothing of what the listener did with
     * the value.
     */
    public void notifyENoApiUserAuthorizationKeyChanged(String authorizationKey);

    /**
     * Has exactly the same signature as the user-key notifier above, and only the method name
     * tells the two keys apart. A caller that invokes the wrong one still compiles and runs, so
     * the choice between them must be made by name.
     */
    public void notifyENoApiInstallerAuthorizationKeyChanged(String authorizationKey);

    /**
     * The instant arrives as text, not as a java.time type, so its format is whatever the caller
     * writes. An implementer that needs an Instant must parse the string itself and decide how to
     * handle text that does not parse.
     */
    public void notifyLastTimeSyncInstantChanged(String instantString);

    /**
     * Like the identifier notifiers that follow, this takes a single String. The signature does
     * not exclude null and does not separate an empty string from a missing value, so each
     * implementer must choose how to treat both.
     */
    public void notifySerialChanged(String serial);

    public void notifyChargepointAliasChanged(String alias);

    public void notifyChargepointSerialNumberChanged(String number);

    public void notifyChargepointVendorChanged(String name);

    public void notifyChargeBoxSerialNumberChanged(String number);

    /**
     * Uses a different parameter name from the two ICCID and IMSI notifiers below, but all three
     * are plain Strings, and the interface enforces no length or digit format on any of them.
     */
    public void notifyICCIDForUKChanged(String ukId);

    public void notifyICCIDCacheChanged(String iccid);

    public void notifyIMSICacheChanged(String imsi);

    public void notifyUniqueIdChanged(String uniqueId);

    public void notifyUniqueBacklogIdChanged(String backlogId);

    /**
     * The name suggests an integer id, but the value is still passed as a String. For example, an
     * id of 42 arrives as the two-character text "42", and the implementer must convert it if it
     * needs a number.
     */
    public void notifyUniqueIntIdChanged(String intId);

    public void notifyUniqueSlaveTransactionIdChanged(String slaveTransactionId);

    public void notifyConnectorPhaseRotationChanged(String notify);

    /**
     * Unlike its neighbours, this takes two Strings: a key first, then the value. Because both
     * have the same type, the compiler cannot catch the two arguments being passed in the wrong
     * order, so callers must keep the key first.
     */
    public void notifySlaveAuthorizationKeyChanged(String key, String notify);

    /**
     * The license notifiers that follow all share this one-String shape. The interface sets no
     * value format, so whether a license is on or off is encoded however the caller writes the
     * string, and each license is announced separately from every other.
     */
    public void notifySMEDLicenseChanged(String notify);

    public void notifyLoadBalancingLicenseChanged(String notify);

    public void notifySmartChargingLicenseChanged(String notify);

    public void notifyOCCP16LicenseChanged(String notify);

    public void notifyDNSMasqLicenseChanged(String notify);

    public void notifyLocalSmartMasterLicenseChanged(String notify);

    public void notifyTNMWifiRestAPILicenseChanged(String notify);

    public void notifyWifiLicenseChanged(String notify);

    public void notifyBluetoothLicenseChanged(String notify);

    public void notifyDPMLicenseChanged(String notify);

    public void notifyTNMBLEAPILicenseChanged(String notify);

    public void notifyNexansLicenseChanged(String notify);

    public void notifyIziviaLicenseChanged(String notify);

    public void notifyPitpointLicenseChanged(String notify);

    public void notifyEnoApiLicenseChanged(String notify);

    /**
     * The plain variant takes only a value, while the variant declared next also carries an int
     * index that picks an entry. Nothing here ties the two together, so an implementer that tracks
     * both must keep them consistent itself.
     */
    public void notifySmartMasterKnownChanged(String notify);

    public void notifySmartMasterKnownMultiChanged(int index, String notify);

    /**
     * Unlike every other indexed notifier in this interface, the index here is a String, not an
     * int. An implementer cannot rely on it being numeric, so any conversion, and the handling of
     * text that fails to convert, is its own job.
     */
    public void notifySmartCpsEnabledChanged(String index, String notify);

    public void notifyP1PortChanged(String notify);

    public void notifyDpmTypeChanged(String notify);

    /**
     * Mode and type settings such as this one arrive as free text. The interface lists no allowed
     * values, so an implementer must handle unknown mode strings itself.
     */
    public void notifyLoadbalancingModeChanged(String notify);

    public void notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(String notify);

    public void notifyTimeZoneChanged(String notify);

    public void notifyUkRegulationTamperMessagesEnabledChanged(String notify);

    public void notifySmartGridComplianceChanged(String notify);

    public void notifyDPM3x230vModeChanged(String notify);

    public void notifyVendorConfigFilterChanged(String notify);

    public void notifySmartGridUKRegulationMaxDelayChanged(String notify);

    public void notifyMasterEnabledChanged(String notify);

    public void notifyRelaxedHeartbeatEnabledChanged(String notify);

    public void notifyPlugAndChargeEnabledChanged(String notify);

    public void notifyPlugAndChargeTokenChanged(String notify);

    public void notifyAllowOfflineTxForUnknownIdChanged(String notify);

    public void notifyAuthorizationCacheEnabledChanged(String notify);

    public void notifyAuthorizeRemoteTxRequestsChanged(String notify);

    public void notifyBlinkRepeatChanged(String notify);

    /**
     * From here a run of notifiers carries configuration values with names such as heartbeat,
     * meter values and transaction retries. Interval and count values also arrive as text: for
     * example, an interval of 300 is passed as "300", not as the int 300, and non-numeric text is
     * not excluded by the type.
     */
    public void notifyClockAlignedDataIntervalChanged(String notify);

    public void notifyConnectionTimeOutChanged(String notify);

    public void notifyHeartbeatIntervalChanged(String notify);

    public void notifyHeartBeatMonitorTimeoutThresholdChanged(String notify);

    public void notifyLightIntensityChanged(String notify);

    public void notifyLocalAuthorizeOfflineChanged(String notify);

    public void notifyLocalPreAuthorizeChanged(String notify);

    /**
     * An energy amount also comes as text, so an implementer must decide whether it accepts
     * fractional text such as "0.5" as well as whole numbers.
     */
    public void notifyMaxEnergyOnInvalidIdChanged(String notify);

    public void notifyMeterValuesAlignedDataChanged(String notify);

    public void notifyMeterValuesSampledDataChanged(String notify);

    public void notifyMeterValueSampleIntervalChanged(String notify);

    public void notifyMinimumStatusDurationChanged(String notify);

    public void notifyResetRetriesChanged(String notify);

    public void notifyStopTransactionOnEVSideDisconnectChanged(String notify);

    public void notifyStopTransactionOnInvalidIdChanged(String notify);

    public void notifyStopTxnAlignedDataChanged(String notify);

    public void notifyStopTxnSampledDataChanged(String notify);

    /**
     * The attempts count and the retry interval below are announced by separate calls. An
     * implementer that computes a total retry window from both may, after only one call, still be
     * holding the previous value of the other.
     */
    public void notifyTransactionMessageAttemptsChanged(String notify);

    public void notifyTransactionMessageRetryIntervalChanged(String notify);

    public void notifyUnlockConnectorOnEVSideDisconnectChanged(String notify);

    public void notifyWebSocketPingIntervalChanged(String notify);

    public void notifyLocalAuthListEnabledChanged(String notify);

    /**
     * Has the same one-String shape as the two api-key notifiers at the top. The three are
     * distinguished only by method name.
     */
    public void notifyAuthorizationKeyChanged(String notify);

    public void notifyCpoNameChanged(String notify);

    public void notifySecurityProfileChanged(String notify);

    public void notifyExtensionPitpointCarstationairyMaxMinutesChanged(String notify);

    public void notifyExtensionPitpointCarstationairyEnabledChanged(String notify);

    public void notifyExtensionPitpointCarstationairyBlinkcolorChanged(String notify);

    public void notifyExtensionPitpointCarstationairyActionChanged(String notify);

    /**
     * Each of the four notifiers from here to the plain OCPP one announces a single setting on its
     * own. Nothing in the interface groups related endpoint, path and URL values into one call.
     */
    public void notifyHttpEnableCompressionChanged(String notify);

    public void notifyOcppEndpointLocationChanged(String notify);

    public void notifyWiredBackOfficePathChanged(String notify);

    public void notifyWiredBackOfficeUrlChanged(String notify);

    public void notifyOcppChanged(String notify);

    /**
     * The first indexed single-setting notifier: the int picks one of several entries of the same
     * setting. The signature sets no range, so a negative or too-large index reaches the
     * implementer, which must check bounds before using it on an array or list.
     */
    public void notifyInternEvccChipsetChanged(int index, String notify);

    public void notifyScreenClassChanged(String notify);

    /**
     * Port names and socket ports are both Strings here, so a numeric socket port such as 8080
     * arrives as "8080" and must be parsed. A serial port name stays as text.
     */
    public void notifyDriverComPortChanged(String notify);

    public void notifyDriverSocketPortChanged(String notify);

    public void notifyDriverSchukoEvccPortChanged(String notify);

    public void notifyRfidComPortChanged(String notify);

    public void notifyRfidMappingChanged(String notify);

    /**
     * File size, file count and hours to keep, declared below, are separate text values. The
     * interface gives no unit, so whether a size means bytes or megabytes is settled only by
     * caller and implementer.
     */
    public void notifyLccLogMaxFilesizeChanged(String notify);

    public void notifyLccLogMaxFilesChanged(String notify);

    public void notifyModemForceHardResetIntervalChanged(String notify);

    public void notifyDriverComTimeoutCommandChanged(String notify);

    /**
     * Baud rates arrive as text; for example, 115200 is passed as "115200". An implementer that
     * opens a port must parse the value and decide how to handle an unsupported or malformed rate.
     */
    public void notifyDriverComBaudChanged(String notify);

    public void notifyRfidComBaudChanged(String notify);

    public void notifyChargepointUpgradeRequiredFreeMBChanged(String notify);

    public void notifyLccLogMaxHoursKeepLogChanged(String notify);

    public void notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(String notify);

    public void notifyInternalSlaveHasMasterChanged(String notify);

    public void notifyLogSoapChanged(String notify);

    public void notifyLogGrizzlyChanged(String notify);

    public void notifyUpgradeSlavesWithMasterChanged(String notify);

    public void notifySlaveAllowFindMasterChanged(String notify);

    public void notifyDebugFiledescriptorsChanged(String notify);

    public void notifyDriverSchukoEvccCanChargeTogetherChanged(String notify);

    /**
     * The current comes as text, for example "10" for ten amperes. Fractional text such as "10.5"
     * is not excluded by the type, so the implementer decides whether to accept it.
     */
    public void notifySchukoSoftLimitCurrentAmpereChanged(String notify);

    public void notifyRfidMobibAsAbboChanged(String notify);

    public void notifyRfidDebugLoggingChanged(String notify);

    public void notifyRfidCanCommunicateChanged(String notify);

    public void notifyTokenConvertEndianChanged(String notify);

    public void notifyAdminWebLandingTnmEnabledChanged(String notify);

    public void notifyChargepointUpgradeAsBackprocessChanged(String notify);

    public void notifyChargepointUpgradeAsBackprocessScheduledoffChanged(String notify);

    public void notifyAdminWebSecuredShouldallowLocalhostChanged(String notify);

    public void notifySecuritySshEnabledChanged(String notify);

    public void notifyEthernetFixAutodetectAdvertiseChanged(String notify);

    public void notifyBoardNotRequiredServicesChanged(String notify);

    public void notifyEthernetFixAutodetectDevicesChanged(String notify);

    /**
     * Swap size and swap enable are separate notifications. An implementer reacting to one may
     * still see the other at its previous value, because the interface offers no way to apply both
     * at once.
     */
    public void notifyMemorySwapSizeChanged(String notify);

    public void notifyMemorySwapEnableChanged(String notify);

    /**
     * The five card-present notifiers that follow split one input's pin, polarity, session check,
     * settle time and action across separate calls. Any consistency between them is up to the
     * implementer.
     */
    public void notifyRfidCardPresentDiPinChanged(String notify);

    public void notifyRfidCardPresentDiNormalopenChanged(String notify);

    public void notifyRfidCardPresentCheckIfInSessionChanged(String notify);

    public void notifyRfidCardPresentDiSettletimeChanged(String notify);

    public void notifyRfidCardPresentDiActionChanged(String notify);

    public void notifyAuthOpenGpioLatchButtonDiChanged(String notify);

    /**
     * Bus and address come in separate calls as text. The interface fixes no radix, so an
     * implementer must decide whether it accepts forms such as "0x20", "32" or both.
     */
    public void notifyGpioPCA95545AGPIOExtenderBusChanged(String notify);

    public void notifyGpioPCA95545AGPIOExtenderAddressChanged(String notify);

    public void notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(String notify);

    public void notifyGpioUseNioChanged(String notify);

    public void notifyAuthOpenGpioLatchButtonChanged(String notify);

    public void notifyAuthOpenGpioLatchButtonNormalopenChanged(String notify);

    public void notifyAuthOpenErtu2GpioExtensionChanged(String notify);

    public void notifyErtu2ModemSet18LowAgainChanged(String notify);

    public void notifyEth1SetFixedChanged(String notify);

    public void notifyNexansExtensionParkingbayEnabledChanged(String notify);

    /**
     * The address arrives as plain text, and no address syntax is checked by the interface.
     */
    public void notifyMasterIpChanged(String notify);

    public void notifyMaxAmperagePerHourChanged(String notify);

    public void notifyChameleonMinCurrentChanged(String notify);

    /**
     * Each of the three current-related notifiers here carries one value. An enable flag and the
     * value it governs arrive in separate calls, in whatever order the caller uses.
     */
    public void notifyChargepointSingleConnectorCanChargeChanged(String notify);

    public void notifyActivateChameleonMinCurrentChanged(String notify);

    /**
     * Like the other indexed connector notifiers that follow, this takes the connector index first
     * and the value second. For example, (1, "x") concerns the entry at index 1, and whether
     * indices start at zero or one is not fixed here.
     */
    public void notifyConnectorEvccVersionChanged(int index, String notify);

    public void notifyAuthOpenTokenChanged(int index, String notify);

    public void notifyConnectorEvccMultiConfigChanged(int index, String notify);

    /**
     * Has no index, while the multi-config notifier just above it has one. A caller must choose
     * the variant that matches the setting it changed, because the interface does not route one to
     * the other.
     */
    public void notifyConnectorEvccConfigChanged(String notify);

    public void notifyConnectorLockSetChanged(int index, String notify);

    public void notifyConnectorPhasesSupportedChanged(int index, String notify);

    public void notifyConnectorPhaseOffsetChanged(int index, String notify);

    public void notifyIziviaExtensionDoorCloseTxtimeoutChanged(String notify);

    public void notifyClockAlignedDataSamplingChanged(String notify);

    public void notifyDc6maChanged(String notify);

    public void notifyDC6mADetectionEnabledChanged(String notify);

    public void notifyConnectorDriverAutotestIntervalChanged(String notify);

    public void notifyMode3MaxCpVoltageDeviationChanged(String notify);

    /**
     * The on/off state of a connector is addressed by int index and carried as text, so the flag's
     * spelling, such as "true" or "1", is the caller's choice.
     */
    public void notifyConnectorOnChanged(int index, String notify);

    public void notifyIziviaExtensionDoorEnabledChanged(String notify);

    public void notifyMetervaluesEveryIntervalInTheHourChanged(String notify);

    public void notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(String notify);

    public void notifyConnectorEvccConfigEnabledChanged(String notify);

    public void notifyConnectorEvccResetFramChanged(String notify);

    public void notifyConnectorExtensionDo3TransactionChanged(String notify);

    /**
     * The three percentage-threshold flags are declared as separate methods, not as one method
     * with a percentage argument. Each threshold is therefore switched independently, and a new
     * threshold would need a new method here.
     */
    public void notifyDisable105percentChanged(String notify);

    public void notifyDisable110percentChanged(String notify);

    public void notifyDisable120percentChanged(String notify);

    public void notifyAbortConcurrentTxChanged(String notify);

    public void notifyShuntWeldingChanged(String notify);

    public void notifyZEReadyChanged(String notify);

    public void notifyConnectorDriverAutotestEnabledChanged(String notify);

    /**
     * Five notifiers tune the heartbeat check, and a sixth further down carries its master switch.
     * Each arrives alone, so an implementer may see the switch enabled before the limits it
     * depends on have been updated.
     */
    public void notifyDriverCheckHeartbeatsRestartsChanged(String notify);

    public void notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(String notify);

    public void notifyDriverCheckHeartbeatsIntervalChanged(String notify);

    public void notifyDriverCheckHeartbeatsMaxtimeMissedChanged(String notify);

    public void notifyDriverCheckHeartbeatsMaxrestartsChanged(String notify);

    public void notifyBrokenPenDetectionChanged(String notify);

    public void notifyUsePpAsCableDetectionChanged(String notify);

    public void notifyMustSendTokensOfEvccChanged(String notify);

    public void notifyDriverCheckHeartbeatsChanged(String notify);

    public void notifyDisableDiodeCheckChanged(String notify);

    public void notifyConnectorDriverAutotestEvccdriver6maEnableChanged(String notify);

    public void notifyTnmBleSeries2AuthorizationEnabledChanged(String notify);

    public void notifyTnmBleSeries2DevelopmentEnabledChanged(String notify);

    public void notifyTnmBleSeries2AuthorizationWifiIdentityChanged(String notify);

    /**
     * The identifier arrives as free text. The interface imposes no length limit or character set,
     * so any checks belong to the implementer.
     */
    public void notifyChargePointIdChanged(String notify);

    public void notifySmartMasterOcppEndpointUrlChanged(String notify);

    public void notifyPlugAndChargeIdentifierChanged(String notify);

    public void notifyAppChargepointContractMaxAmpPerPhaseChanged(String notify);

    public void notifyConnectorEvccLockmotorChanged(String notify);

    public void notifyChargepointPhaseChanged(String notify);

    public void notifyPhaseConnectedChanged(String notify);

    public void notifySmartExternalLimitMultiDevicesChanged(String notify);

    public void notifySmartExternalLimitDeviceChanged(String notify);

    public void notifyDebugFiledescriptorsTokenChanged(String notify);

    public void notifyIziviaExtensionFuseDetectionChanged(String notify);

    public void notifyNexansExtensionParkingbayNormalOpenChanged(String notify);

    public void notifyNexansExtensionKeydoorEnabledChanged(String notify);

    public void notifyNexansExtensionKeydoorNormalopenChanged(String notify);

    public void notifyNexansExtensionKeydoorAutocloseTimeChanged(String notify);

    public void notifyNexansExtensionDoorEnabledChanged(String notify);

    public void notifyNexansExtensionDoorDiNormalopenChanged(String notify);

    public void notifyNexansExtensionDoorDoNormalopenChanged(String notify);

    public void notifyNexansExtensionDoorAutocloseTimeChanged(String notify);

    /**
     * The four token notifiers split role, enable flag, last issue time and validity seconds
     * across separate calls. A validity of one hour, for example, arrives as "3600" and must be
     * parsed before use.
     */
    public void notifyTnmLocalappJwtDisabledRoleChanged(String notify);

    public void notifyTnmLocalappJwtEnabledChanged(String notify);

    public void notifyTnmLocalappJwtOperatorLastiatChanged(String notify);

    public void notifyTnmLocalappJwtInstallerIatValidSecondsChanged(String notify);

    /**
     * The server address and system host are separate Strings. The interface does not say how they
     * combine, so each implementer decides.
     */
    public void notifyFtpServerAddressChanged(String notify);

    public void notifyFtpServerSystemhostChanged(String notify);

    public void notifySmartExternalLimitPhoenixRestRequestIntervalChanged(String notify);

    public void notifySmartExternalLimitPhoenixPhaseRotationChanged(String notify);

    public void notifySmartExternalLimitPhoenixRestUrlEndpointChanged(String notify);

    /**
     * The on/off-peak notifiers that follow each carry one part of one feature, including its
     * enable flag, contact polarity, connector, interval and limit. An implementer that applies
     * the feature must collect all of them, since no single call delivers the whole configuration.
     */
    public void notifySmartExternalLimitOnOffPeakEnabledChanged(String notify);

    public void notifySmartExternalLimitOnOffPeakNormalOpenChanged(String notify);

    public void notifySmartExternalLimitOnOffPeakConnectorChanged(String notify);

    public void notifySmartExternalLimitOnOffPeakIntervalChanged(String notify);

    public void notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(String notify);

    public void notifySmartExternalLimitOnOffPeakSourceChanged(String notify);

    public void notifySmartExternalLimitOnOffPeak3WayChanged(String notify);

    public void notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(String notify);

    public void notifySmartExternalLimitEdlbPhaseRotationChanged(String notify);

    public void notifySmartExternalLimitEdlbIntervalChanged(String notify);

    public void notifySmartExternalLimitEdlbSerialChanged(String notify);

    /**
     * Address, interface and interval of the external Modbus source arrive separately. An address
     * such as 1 is passed as "1" and must be parsed.
     */
    public void notifySmartExternalLimitModbusAddressChanged(String notify);

    public void notifySmartExternalLimitModbusInterfaceChanged(String notify);

    public void notifySmartExternalLimitModbusIntervalChanged(String notify);

    public void notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(String notify);

    public void notifyFtpConnKeepaliveNoopChanged(String notify);

    public void notifyDiagFtpUploadAllowRestartChanged(String notify);

    /**
     * The retry limit and the minimum wait are separate calls. For example, a limit of "5" with a
     * wait of "60" can only be combined once both have been received.
     */
    public void notifyOcppReconnectMaxretriesBeforeRebootChanged(String notify);

    public void notifyOcppMinWaitRebootReconnectProcedureChanged(String notify);

    public void notifySmartLocalAuthorizationKeySourceChanged(String notify);

    public void notifyInternalAlreadybootedOnceChanged(String notify);

    public void notifyIgnoreAlreadybootedOnceChanged(String notify);

    public void notifyOcppReconnectRebootAfterChanged(String notify);

    public void notifyOcppEthFallbackGprsTriesEthernetChanged(String notify);

    public void notifyOcppError6maDCAsDCfaultDetectedChanged(String notify);

    /**
     * The index picks which entry of this OCPP 1.5 setting changed, and the value is text like
     * every other value here.
     */
    public void notifyOcpp15SpectreChanged(int index, String notify);

    public void notifyOcppInternalAutodetectedVersionChanged(String notify);

    public void notifyScreenSerialPortChanged(String notify);

    public void notifyScreenSerialBaudrateChanged(String notify);

    public void notifyScreenSerialMessageInfraProviderChanged(String notify);

    public void notifyScreenSerialMessageInfraProvider2Changed(String notify);

    /**
     * The SSL key, certificate and store notifiers through the truststore implementation split
     * each store's type, provider, path and password across separate calls. An implementer that
     * builds a store from them may receive the parts in any order and must not treat the set as
     * complete after one call.
     */
    public void notifyJavaxNetSslKeyChanged(String notify);

    public void notifyJavaxNetSslCertChanged(String notify);

    public void notifySSLTrustManagerFactoryAlgorithmChanged(String notify);

    public void notifySSLKeyManagerFactoryAlgorithmChanged(String notify);

    public void notifyJavaxNetSslKeyPasswordChanged(String notify);

    public void notifyJavaxNetSslKeyStoreTypeChanged(String notify);

    public void notifyJavaxNetSslKeyStoreProviderChanged(String notify);

    public void notifyJavaxNetSslKeyStoreChanged(String notify);

    public void notifyJavaxNetSslKeyStorePasswordChanged(String notify);

    /**
     * The keystore and truststore implementation notifiers each take one String naming an
     * implementation. Nothing in the signature restricts the allowed names.
     */
    public void notifyKeystoreImplementationChanged(String notify);

    public void notifyJavaxNetSslTrustStoreTypeChanged(String notify);

    public void notifyJavaxNetSslTrustStoreProviderChanged(String notify);

    public void notifyJavaxNetSslTrustStoreChanged(String notify);

    public void notifyJavaxNetSslTrustStorePasswordChanged(String notify);

    public void notifyTruststoreImplementationChanged(String notify);

    public void notifyInstallationMaxCurrentLowerBoundEnabledChanged(String notify);

    /**
     * The P1-over-EVCC notifiers and the plain P1 notifiers that follow are separate groups with
     * parallel names. A change announced for one group says nothing about the other.
     */
    public void notifySmartExternalLimitP1OverEvccVersionChanged(String notify);

    public void notifySmartExternalLimitP1OverEvccIntervalChanged(String notify);

    public void notifySmartExternalLimitP1OverEvccPhaseRotationChanged(String notify);

    public void notifySmartExternalLimitP1OverEvccConnectorChanged(String notify);

    public void notifySmartExternalLimitP1VersionChanged(String notify);

    public void notifySmartExternalLimitP1DeviceChanged(String notify);

    public void notifySmartExternalLimitP1IntervalChanged(String notify);

    public void notifySmartExternalLimitP1InitialDelayChanged(String notify);

    /**
     * The preset name arrives as text with no list of allowed presets, so an implementer must
     * handle names it does not know.
     */
    public void notifyConfigPresetChanged(String notify);

    /**
     * The smart-local notifiers that follow carry intervals, delays and percentages as text. For
     * example, a 10 percent difference arrives as "10", and the interface does not say whether
     * that means ten percent or a fraction.
     */
    public void notifySmartLocalRequestStateIntervalChanged(String notify);

    public void notifySmartLocalRequestDelayStartupChanged(String notify);

    public void notifySmartLocalLogStateIntervalChanged(String notify);

    public void notifySmartLocalUsageHistoryGatheringTimeChanged(String notify);

    public void notifySmartLocalUsageHistoryGatheringMaxChanged(String notify);

    public void notifySmartLocalPhaseUsageHistoryCheckTimeChanged(String notify);

    public void notifySmartLocalUsageDiffPercentageChanged(String notify);

    public void notifySmartLocalUsageChangePercentageChanged(String notify);

    public void notifySmartLocalUsageChangeToMinAmpsChanged(String notify);

    public void notifySmartLocalRedistributeFailedCurrentChanged(String notify);

    public void notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(String notify);

    public void notifyAuthCommandTimeoutChanged(String notify);

    public void notifySmartLocalFilterMetervaluesChanged(String notify);

    public void notifySmartMasterSlaveWeightsPeriodChanged(String notify);

    public void notifySmartLocalPriorStartingTransLostChanged(String notify);

    public void notifySmartLocalPriorStartingTransChanged(String notify);

    /**
     * Takes one String although the name is plural, so several servers, if sent, share a single
     * string. The implementer must split it on whatever separator the caller uses.
     */
    public void notifyNtpServersChanged(String notify);

    public void notifySslEnabledChanged(String notify);

    public void notifyWebserverSslEnabledChanged(String notify);

    public void notifyAuthCheckExpiryChanged(String notify);

    public void notifyRfidAllowOnlyHexChanged(String notify);

    public void notifyRfidUsbPortTypeChanged(String notify);

    public void notifyRfidUsbGetCommandChanged(String notify);

    public void notifyAuthBlinkDuringOcppAuthorizeChanged(String notify);

    public void notifyAuthHow_to_react_on_authorize_when_offlineChanged(String notify);

    public void notifySmedSendDatatransferLinkidtoremoteChanged(String notify);

    public void notifyVDEARN4100Changed(String notify);

    /**
     * The four state-change limits, namely count per period, period, settle time and retries, are
     * delivered separately. A rate such as 3 changes per 60 seconds only makes sense once both the
     * count and period notifiers have been received.
     */
    public void notifyDriverChangeStateChangeMaxCountPerPeriodChanged(String notify);

    public void notifyDriverChangeStateChangePeriodChanged(String notify);

    public void notifyDriverChangeStateChangeSettletimeChanged(String notify);

    public void notifyDriverChangeStateChangeMaxRetriesChanged(String notify);

    /**
     * The current-usage history notifiers that follow parallel the smart-local ones above but have
     * their own methods. A value set through one group is not announced through the other.
     */
    public void notifySmartCurrentUsageHistoryGatheringTimeChanged(String notify);

    public void notifySmartCurrentUsageHistoryGatheringMaxChanged(String notify);

    public void notifySmartCurrentUsageHistoryCheckTimeChanged(String notify);

    public void notifySmartPhaseUsageHistoryCheckTimeChanged(String notify);

    public void notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(String notify);

    public void notifySmartCurrentUsageHistoryCheckChangePercentageChanged(String notify);

    public void notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(String notify);

    public void notifyDriverLimitPsasleepChanged(String notify);

    public void notifyTransactionPulseLedDuringSmartchargingChanged(String notify);

    public void notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(String notify);

    public void notifySmartPhaseUsageHistoryCheckEnabledChanged(String notify);

    public void notifySettingsAllowRemoteChangeReadonlyChanged(String notify);

    public void notifyTransactionStopWithErrorChanged(String notify);

    public void notifyAuthAllowConcurrentChanged(String notify);

    public void notifyHttpListeningPortChanged(String notify);

    public void notifyDebugChanged(String notify);

    public void notifyDebugLogUseColorsChanged(String notify);

    public void notifyDriverPwmDefaultChanged(String notify);

    /**
     * The wait-for-schedule notifiers and the after-no-schedule notifiers below them each split
     * phase, power, overrule flag and timeout into single-value calls, all carried as text.
     */
    public void notifyWait4ScheduleMaxPhaseChanged(String notify);

    public void notifyWait4ScheduleMaxPowerChanged(String notify);

    public void notifyWait4ScheduleOverruleOtherLimitsChanged(String notify);

    public void notifyWait4ScheduleTimeoutChanged(String notify);

    public void notifyAfterNoScheduleMaxPowerChanged(String notify);

    public void notifyAfterNoScheduleMaxPhaseChanged(String notify);

    public void notifyRfidHeartbeatChanged(String notify);

    /**
     * The ten notifiers that follow come in matched pairs, one for each of two extensions, with
     * identical one-String signatures. A change to one member of a pair says nothing about the
     * other.
     */
    public void notifyExtensionAllianderEnabledChanged(String notify);

    public void notifyExtensionEuAllegoEnabledChanged(String notify);

    public void notifyAllianderSendDataTransferWhenStartedChargingChanged(String notify);

    public void notifyEuAllegoSendDataTransferWhenStartedChargingChanged(String notify);

    public void notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(String notify);

    public void notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(String notify);

    public void notifyAllianderEnableMeterValueSendAtInADayChanged(String notify);

    public void notifyEuAllegoEnableMeterValueSendAtInADayChanged(String notify);

    public void notifyAllianderMeterValueSendAtInADayChanged(String notify);

    public void notifyEuAllegoMeterValueSendAtInADayChanged(String notify);

    /**
     * Each of the meter-value and heartbeat notifiers here carries one flag as text. Their
     * combined effect is left entirely to the implementer.
     */
    public void notifyMetervaluesOnlyWhenOnlineChanged(String notify);

    public void notifyChargepointMinAmpPerPhaseChanged(String notify);

    public void notifyTransactionExternalStopTokenTypeChanged(String notify);

    public void notifyOcppHeartbeatDuringTransactionChanged(String notify);

    public void notifyOcppMetervalueOnlyInTransactionChanged(String notify);

    public void notifyLimitCurrentSimplifiedMode3Changed(String notify);

    public void notifyLightIntensityStandbyChanged(String notify);

    /**
     * The landing-page and admin-web notifiers send the secured flag, username and password as
     * three separate calls per page. An implementer applying credentials must allow for one part
     * arriving before the others.
     */
    public void notifyAdminWebLandingTnmSecuredChanged(String notify);

    public void notifyAdminWebLandingTnmSecuredUsernameChanged(String notify);

    public void notifyAdminWebLandingTnmSecuredPasswordChanged(String notify);

    public void notifyAdminWebSecuredChanged(String notify);

    public void notifyAdminWebSecuredUsernameChanged(String notify);

    public void notifyAdminWebSecuredPasswordChanged(String notify);

    public void notifyAdminWebNetworkPasswordsVisibleChanged(String notify);

    /**
     * Declared both without an index and, next, with one. The two forms are independent methods,
     * so an implementer handling both must choose which one wins if they disagree.
     */
    public void notifyConnectorEvccCableAttachedChanged(String notify);

    public void notifyConnectorEvccCableAttachedMultiChanged(int index, String notify);

    public void notifyConnectorEvccLockmotorMultiChanged(int index, String notify);

    public void notifyTransactionWhenOfflineStopInStateAChanged(String notify);

    /**
     * The list size limit and the transaction keep limits arrive as text counts. For example,
     * keeping 1000 transactions for 30 days arrives as "1000" and "30" in separate calls.
     */
    public void notifyAuthListSizeMaxChanged(String notify);

    public void notifyOcppNoocppAuthAllTokensChanged(String notify);

    public void notifyTransactionsKeepMaxChanged(String notify);

    public void notifyTransactionsKeepDaysChanged(String notify);

    public void notifySensorTiltedPinChanged(String notify);

    public void notifySensorTiltedPinSettleTimeOutChanged(String notify);

    /**
     * The read and connect timeouts are separate text values, for example "30" each. The interface
     * gives no unit.
     */
    public void notifyOcppTimeoutReadChanged(String notify);

    public void notifyOcppTimeoutConnectChanged(String notify);

    public void notifyHTTPClientDontChunkRequestsChanged(String notify);

    public void notifyConfigChangeChargePointIdDorebootChanged(String notify);

    public void notifyRfidIgnoreTokensTimeoutChanged(String notify);

    public void notifyTransactionIgnorePluggedinConnectorTimeoutChanged(String notify);

    public void notifyChargepointMRAMeterConnectoridChanged(String notify);

    public void notifyChargepointMRASendIntervalChanged(String notify);

    public void notifyChargepointReportMeter0Changed(String notify);

    public void notifyChargepointReportFailedMeter0Changed(String notify);

    /**
     * The pending-allowed flag and its time limit, declared next, are separate calls. A time value
     * received while the flag is off still reaches the implementer.
     */
    public void notifySmartTransactionAllowedChangeEvPendingChanged(String notify);

    public void notifySmartTransactionAllowedChangeEvPendingTimeChanged(String notify);

    public void notifySmartLocalUsageGatheringEnabledChanged(String notify);

    public void notifyTxAfterPowerFailChanged(String notify);

    public void notifyConnectorEvccDiodeCheckChanged(String notify);

    public void notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(String notify);

    public void notifyOcppUseBootToCheckOnlineChanged(String notify);

    public void notifySensorTiltedNormalOpenChanged(String notify);

    public void notifyAuthAbortCheckParentgroupOcppChanged(String notify);

    public void notifyAuthAbortUseGroupChanged(String notify);

    public void notifyAuthAbortUseParentChanged(String notify);

    /**
     * The smart-master default notifiers that follow carry default limits, phase, offset,
     * heartbeat and connectors as one-String calls. No entry key is involved, unlike the per-entry
     * notifiers below.
     */
    public void notifySmartMasterIdChanged(String notify);

    public void notifySmartMasterOcppChanged(String notify);

    public void notifySmartLocalSlaveOcppChanged(String notify);

    public void notifySmartLocalNetworkDeviceChanged(String notify);

    public void notifySmartLocalCableLimitCurrentChanged(String notify);

    public void notifySmartLocalCableLimitPhaseChanged(String notify);

    public void notifySmartLocalCablePhaserotationChanged(String notify);

    public void notifySmartLocalRecalculateIntervalChanged(String notify);

    public void notifySmartMasterDefCpCurrentMaxChanged(String notify);

    public void notifySmartMasterDefCpPhaseChanged(String notify);

    public void notifySmartMasterDefCpPhaseOffsetChanged(String notify);

    public void notifySmartMasterDefCpHeartbeatChanged(String notify);

    public void notifySmartMasterDefCpConnectorsChanged(String notify);

    public void notifySmartMasterDefConCurrentMaxChanged(String notify);

    public void notifySmartMasterDefConPhaseChanged(String notify);

    public void notifySmartMasterDefConPhaseOffsetChanged(String notify);

    public void notifySmartMasterDefConPhasesSupportedChanged(String notify);

    /**
     * From here the per-entry notifiers take an existingKey String first, to say which entry
     * changed, then the value. Because both are Strings, a call with the two swapped compiles
     * without complaint.
     */
    public void notifySmartMasterCpsConnectorsChanged(String existingKey, String notify);

    public void notifySmartMasterCpsBootStateChanged(String existingKey, String notify);

    public void notifySmartMasterCpsFromChanged(String existingKey, String notify);

    public void notifySmartMasterCpsOcppTypeChanged(String existingKey, String notify);

    public void notifySmartMasterCpsCurrentMaxChanged(String existingKey, String notify);

    public void notifySmartMasterCpsPhaseChanged(String existingKey, String notify);

    public void notifySmartMasterCpsPhaseOffsetChanged(String existingKey, String notify);

    public void notifySmartMasterCpsHeartbeatChanged(String existingKey, String notify);

    public void notifySmartMasterCpsEnoExtensionsChanged(String existingKey, String notify);

    /**
     * Adds an int index between the key and the value, giving a two-level address: the String
     * picks the outer entry and the int picks one item inside it. For example, ("A", 1, "16")
     * targets item 1 under key "A".
     */
    public void notifySmartMasterCpsConCurrentMaxChanged(String existingKey, int index, String notify);

    public void notifySmartMasterCpsConPhaseChanged(String existingKey, int index, String notify);

    public void notifySmartMasterCpsConPhaseOffsetChanged(String existingKey, int index, String notify);

    public void notifySmartMasterCpsConPhasesSupportedChanged(String existingKey, int index, String notify);

    public void notifySmartMasterCpsConPriorityChanged(String existingKey, int index, String notify);

    public void notifySmartMasterCpsConPriorityMinCurrentChanged(String existingKey, int index, String notify);

    public void notifySmartMasterExcludeSlavesFromGetConfigurationChanged(String notify);

    public void notifyChargepointCpLedShieldEnabledChanged(String notify);

    /**
     * The language notifiers that follow each carry one text string. An empty string is not
     * excluded, so an implementer must decide whether it means "clear" or "keep default".
     */
    public void notifyLanguageSmedActualChanged(String notify);

    public void notifyLanguageSmedKwhChanged(String notify);

    public void notifyLanguageSmedWelcomeChanged(String notify);

    public void notifyLanguageSmedScanChanged(String notify);

    public void notifyLanguageSmedSerialChanged(String notify);

    public void notifyLanguageSmedFwversionChanged(String notify);

    public void notifyLanguageSmedStartChanged(String notify);

    public void notifyLanguageSmedSessionChanged(String notify);

    public void notifyLanguageSmedRequestedChanged(String notify);

    public void notifyLanguageSmedStartedChanged(String notify);

    public void notifyLanguageSmedInprogressChanged(String notify);

    public void notifyLanguageSmedStoppedChanged(String notify);

    public void notifyLanguageSmedStopChanged(String notify);

    public void notifyLanguageSmedConsumedChanged(String notify);

    public void notifyLanguageSmedStopwatchChanged(String notify);

    public void notifyLanguageSmedUidChanged(String notify);

    public void notifyLanguageSmedTxidChanged(String notify);

    public void notifyLanguageSmedTakepicChanged(String notify);

    public void notifyLanguageSmedHistoryChanged(String notify);

    public void notifyLanguageSmedNohistoryChanged(String notify);

    public void notifyLanguageSmedOutoforderChanged(String notify);

    public void notifyLanguageSmedContactChanged(String notify);

    public void notifyLanguageSmedSupplierChanged(String notify);

    public void notifyLanguageSmedSessionrefusedChanged(String notify);

    public void notifyLanguageSmedActivatehistoryChanged(String notify);

    public void notifyLanguageSmedOfChanged(String notify);

    public void notifyLanguageSmedHelloChanged(String notify);

    /**
     * Language and country, declared next, arrive as separate calls. A combined locale built from
     * them is only complete once both have been received.
     */
    public void notifyLanguageChanged(String notify);

    public void notifyCountryChanged(String notify);

    public void notifySmartLocalHeartBeatIntervalAcceptedChanged(String notify);

    public void notifySmartLocalHeartBeatIntervalRejectedChanged(String notify);

    public void notifyOcppCpStatusDependsOnConnectorsChanged(String notify);

    public void notifyOcpp15ConStatusWithEvseStateChanged(String notify);

    public void notifyConnectorEvccSuspendCpp12Changed(String notify);

    /**
     * The basic and digest auth flags are separate notifiers, and the interface does not make them
     * mutually exclusive.
     */
    public void notifyOcppAuthorizationBasicAuthChanged(String notify);

    public void notifyOcppAuthorizationDigestAuthChanged(String notify);

    public void notifyAuthorizationCacheAvailableChanged(String notify);

    public void notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(String notify);

    public void notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(String notify);

    public void notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(String notify);

    /**
     * The fallback location and the APN path and URL that follow are one-String calls, independent
     * of the primary endpoint notifiers above.
     */
    public void notifyOcppEndpointLocationFallbackChanged(String notify);

    public void notifyApnBackOfficePathChanged(String notify);

    public void notifyApnBackOfficeUrlChanged(String notify);

    public void notifyOcppEthFallbackGprsMonitorEth0Changed(String notify);

    /**
     * Latitude and longitude come as separate text calls, for example "52.1" and "5.3". A
     * coordinate pair is consistent only after both have arrived.
     */
    public void notifyLatitudeChanged(String notify);

    public void notifyLongitudeChanged(String notify);

    public void notifySendStationStatusChanged(String notify);

    /**
     * The high and low voltage limits and the check flag are separate. The interface does not
     * ensure the high limit exceeds the low one, so any ordering check belongs to the implementer.
     */
    public void notifyVoltageHighChanged(String notify);

    public void notifyVoltageLowChanged(String notify);

    public void notifyVoltageCheckChanged(String notify);

    public void notifyAutoDimLightsChanged(String notify);

    public void notifyAutoDimLightsScheduleChanged(String notify);

    public void notifyContactorProtectChanged(String notify);

    public void notifyOcppLimitConfigurationKeysChanged(String notify);

    /**
     * The Modbus address notifiers carry addresses as text. For example, address 2 arrives as "2",
     * and the firmware and bootloader addresses are announced separately.
     */
    public void notifyConnectorEvccModbusAddressChanged(String notify);

    public void notifyConnectorEvccSmedFirmwareModbusAddressChanged(String notify);

    public void notifyConnectorEvccSmedBootloaderModbusAddressChanged(String notify);

    public void notifyConnectorEvccSmedTimezoneChanged(String notify);

    public void notifyConnectorEvccSmedProximityThresholdChanged(String notify);

    public void notifyConnectorEvccSmedScreenBrightnessChanged(String notify);

    public void notifyConnectorEvccSmedScreenTotalontimeChanged(String notify);

    public void notifyConnectorEvccSmedPolltimeChanged(String notify);

    public void notifyConnectorEvccSmedFirmwareAutorecoverChanged(String notify);

    public void notifyConnectorEvccSmedFirmwareVersionChanged(String notify);

    public void notifyChargepointMaxAmpPerPhaseSoftChanged(String notify);

    /**
     * A maximum length arrives as text, so "500" must be parsed before it can limit anything.
     */
    public void notifyConfigOcppMaxValueLengthChanged(String notify);

    public void notifyConnectorLimitCurrentOfflineChanged(String notify);

    public void notifyConnectorLimitCurrentOfflineMaxChanged(String notify);

    public void notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(String notify);

    public void notifyInternalConfigPresetFilterChanged(String notify);

    public void notifyInternalEndpointFilterChanged(String notify);

    /**
     * The LED notifiers that follow cover one state each. The format of each LED value is whatever
     * the caller writes, since the interface declares no structure for it.
     */
    public void notifyTransactionLedStartChanged(String notify);

    public void notifyTransactionLedTransactionChanged(String notify);

    public void notifyTransactionLedReservedChanged(String notify);

    public void notifyTransactionLedWaitingForCableChanged(String notify);

    public void notifyTransactionLedIdleChanged(String notify);

    public void notifyTransactionLedEVPluggedInChanged(String notify);

    public void notifyTransactionLedErrorChanged(String notify);

    public void notifyTransactionLedRestartChanged(String notify);

    public void notifyTransactionLedUpgradeChanged(String notify);

    public void notifyTransactionLedAuthorizeBlink1Changed(String notify);

    public void notifyTransactionLedAuthorizeBlink2Changed(String notify);

    public void notifyTransactionLedEVPendingChanged(String notify);

    public void notifyTransactionLedEVSEPendingChanged(String notify);

    public void notifyTransactionLedChargingChanged(String notify);

    /**
     * The ten door-message notifiers from here come in pairs for two extensions, each taking an
     * int index and a text. The index selects one entry of a multi-part message, and no bound on
     * it is set here.
     */
    public void notifyIziviaExtensionDoorPleaseOpenInitChanged(int index, String notify);

    public void notifyNexansExtensionDoorPleaseOpenInitChanged(int index, String notify);

    public void notifyIziviaExtensionDoorPleaseOpenEndChanged(int index, String notify);

    public void notifyNexansExtensionDoorPleaseOpenEndChanged(int index, String notify);

    public void notifyIziviaExtensionDoorPleaseCloseInitChanged(int index, String notify);

    public void notifyNexansExtensionDoorPleaseCloseInitChanged(int index, String notify);

    public void notifyIziviaExtensionDoorPleaseCloseEndChanged(int index, String notify);

    public void notifyNexansExtensionDoorPleaseCloseEndChanged(int index, String notify);

    public void notifyIziviaExtensionDoorPleaseUnplugChanged(int index, String notify);

    public void notifyNexansExtensionDoorPleaseUnplugChanged(int index, String notify);

    public void notifyIziviaExtensionDoorCloseTimeoutChanged(String notify);

    public void notifyNexansExtensionDoorCloseTimeoutChanged(String notify);

    public void notifyIziviaExtensionUnplugCloseTimeoutChanged(String notify);

    public void notifyNexansExtensionUnplugCloseTimeoutChanged(String notify);

    /**
     * The indexed Modbus address and the indexed soft current limit parallel earlier non-indexed
     * notifiers. Each form is its own method, so both may need handling.
     */
    public void notifyConnectorEvccModbusAddressMultiChanged(int index, String notify);

    public void notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(int index, String notify);

    /**
     * The external-limit notifiers that follow carry limits, margins, phase settings and intervals
     * as text. For example, a margin of 2 amperes arrives as "2", and up and down margins come in
     * separate calls.
     */
    public void notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(String notify);

    public void notifySmartExternalLimitTargetCurrentWhenIdleChanged(String notify);

    public void notifySmartExternalLimitTraceLogChanged(String notify);

    public void notifySmartExternalLimitLimitPowerChanged(String notify);

    public void notifySmartExternalLimitLimitCurrentChanged(String notify);

    public void notifySmartExternalLimitLimitCurrentSoftChanged(String notify);

    public void notifySmartExternalLimitFallbackLimitCurrentChanged(String notify);

    public void notifySmartExternalLimitChangeMarginUpChanged(String notify);

    public void notifySmartExternalLimitChangeMarginDownChanged(String notify);

    public void notifySmartExternalLimitPhaseRotationChanged(String notify);

    public void notifySmartExternalLimitLimitPhaseChanged(String notify);

    public void notifySmartExternalLimitFallbackLimitPhaseChanged(String notify);

    public void notifySmartExternalLimitLimitMarginChanged(String notify);

    public void notifySmartExternalLimitWaitForStartupChanged(String notify);

    public void notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(String notify);

    public void notifySmartExternalLimitUpdateIntervalChanged(String notify);

    /**
     * The get and reset URLs arrive separately as text, and no URL syntax is checked by the
     * interface.
     */
    public void notifyGprsRouterGetUrlChanged(String notify);

    public void notifyGprsRouterResetUrlChanged(String notify);

    public void notifyChargepointFknMeternameChanged(String notify);

    public void notifyOcpp15EndpointLocationChanged(String notify);

    public void notifyOcppConfigurationKeysWhitelistChanged(String notify);

    /**
     * The index picks the connector whose phase setting changed. The non-indexed phase notifier
     * declared earlier is a separate method.
     */
    public void notifyChargepointPhaseConnectorChanged(int index, String notify);

    public void notifyChargepointFknMeterConnectoridChanged(String notify);

    /**
     * The tilt sample count, interval, deltas and offsets are all text. For example, an offset of
     * 1.5 arrives as "1.5", and the implementer must parse it as a decimal.
     */
    public void notifySensorTiltCheckSamplesChanged(String notify);

    public void notifySensorTiltCheckIntervalChanged(String notify);

    public void notifySensorTiltDeltaPhyChanged(String notify);

    public void notifySensorTiltDeltaThetaChanged(String notify);

    public void notifySensorTiltOffsetPhiChanged(String notify);

    public void notifySensorTiltOffsetThetaChanged(String notify);

    /**
     * The indexed contactor-protect flag is separate from the plain contactor-protect notifier
     * declared earlier, and the interface does not link them.
     */
    public void notifyContactorProtectMultiChanged(int index, String notify);

    public void notifyDriverMaxPowerChanged(String notify);

    public void notifyChargepointFknSendIntervalChanged(String notify);

    public void notifyXmodemTimeoutChanged(String notify);

    public void notifyStorageMinimumFreeMbChanged(String notify);

    public void notifyGprsRouterUseChanged(String notify);

    public void notifyUseFrenchSchukoChanged(String notify);

    public void notifyOcppWsaEnabledChanged(String notify);

    public void notifyOcppWsaRequiredChanged(String notify);

    public void notifyFakeClockChanged(String notify);

    public void notifyRaspberrySerialChanged(String notify);

    public void notifySensorTiltEnabledChanged(String notify);

    public void notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(String notify);

    public void notifyConnectorEvccDiodeCheckMultiChanged(int index, String notify);

    public void notifyConnectorEvccSuspendCpp12MultiChanged(int index, String notify);

    /**
     * The only keyed notifier outside the per-entry group above. Its key and value are both
     * Strings, so their order must be kept by the caller.
     */
    public void notifyEVCCServerSocketTransportInternKnownConnectorsChanged(String existingKey, String notify);

    public void notifyChargepointUpgradeSupportInsecureChanged(String notify);

    public void notifyOcpp16SecurityEnabledChanged(String notify);

    public void notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(String notify);

    /**
     * The two vehicle-detection notifiers with an index apply per entry. The detection time,
     * data-transfer flag and system flag that follow apply globally and take no index.
     */
    public void notifyVehicleDetectionIllegalParkingDetectEnabledChanged(int index, String notify);

    public void notifyVehicleDetectionDebounceTimeChanged(int index, String notify);

    public void notifyVehicleDetectionIllegalParkingDetectionTimeChanged(String notify);

    public void notifyVehicleDetectionDatatransferEnabledChanged(String notify);

    public void notifyVehicleDetectionSystemEnabledChanged(String notify);

    public void notifyMinimumReadyState1DurationSecondsChanged(String notify);

    public void notifyMinimumReadyState1MessageCountChanged(String notify);

    public void notifyUpgradeLatestLocationChanged(String notify);

    /**
     * The network preset, type and filter notifiers carry names as text, with no list of valid
     * names.
     */
    public void notifyNetworkConfigPresetChanged(String notify);

    public void notifyNetworkPresetsNamesChanged(String notify);

    public void notifyNetworkTypeChanged(String notify);

    public void notifySimplifiedNetworkTypeChanged(String notify);

    public void notifyNetworkPresetFilterChanged(String notify);

    public void notifyBridgeEnabledChanged(String notify);

    public void notifyLocalInterfaceChanged(String notify);

    public void notifyPppNameChanged(String notify);

    /**
     * A static route is split over four indexed notifiers, for destination, gateway, device and
     * mask, matched by the same int index. Index 0 in all four describes one route, so an
     * implementer must join them by index and may see a route with only some parts updated.
     */
    public void notifyNetworkStaticRouteDestinationChanged(int index, String notify);

    public void notifyNetworkStaticRouteGatewayChanged(int index, String notify);

    public void notifyNetworkStaticRouteDeviceChanged(int index, String notify);

    public void notifyNetworkStaticRouteMaskChanged(int index, String notify);

    /**
     * Nameservers are addressed by int index, while the domain, declared next, takes no index.
     */
    public void notifyNameserverChanged(int index, String notify);

    public void notifyNameserverDomainChanged(String notify);

    public void notifyStaticIpUseChanged(String notify);

    public void notifyStaticIpChanged(String notify);

    public void notifyModemUseChanged(String notify);

    /**
     * The default eth0 static address, network, broadcast, netmask and gateway come in separate
     * calls. An implementer building an interface configuration must collect all five.
     */
    public void notifyNetworkDefaultEth0StaticAddressChanged(String notify);

    public void notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(String notify);

    public void notifyNetworkDefaultEth0StaticNetworkChanged(String notify);

    public void notifyNetworkDefaultEth0StaticBroadcastChanged(String notify);

    public void notifyNetworkDefaultEth0StaticNetmaskChanged(String notify);

    public void notifyNetworkDefaultEth0StaticGatewayChanged(String notify);

    /**
     * The APN name, user and password are three independent calls.
     */
    public void notifyApnNameChanged(String notify);

    public void notifyApnUserChanged(String notify);

    public void notifyApnPasswordChanged(String notify);

    public void notifyNetworkSerialDeviceChanged(String notify);

    public void notifyNetworkBaudrateChanged(String notify);

    public void notifyNetworkUsePeerDNSChanged(String notify);

    public void notifyNetworkEth0TypeChanged(String notify);

    public void notifyNetworkAddressChanged(String notify);

    public void notifyNetworkPrivateStaticIpChanged(String notify);

    /**
     * The indexed network notifiers that follow parallel the plain ones further down. Each form is
     * its own method, and the index has no bound set here.
     */
    public void notifyNetworkPrivateStaticIpMultiChanged(int index, String notify);

    public void notifyNetworkAddressMultiChanged(int index, String notify);

    public void notifyNetworkGatewayMultiChanged(int index, String notify);

    public void notifyNetworkNetmaskMultiChanged(int index, String notify);

    public void notifyNetworkNetworkMultiChanged(int index, String notify);

    public void notifyNetworkBroadcastMultiChanged(int index, String notify);

    public void notifyNetworkGatewayChanged(String notify);

    public void notifyNetworkNetworkChanged(String notify);

    public void notifyNetworkBroadcastChanged(String notify);

    public void notifyNetworkNetmaskChanged(String notify);

    public void notifyNetworkDHCPDEnabledChanged(String notify);

    public void notifyNetworkEth0DHCPEnabledChanged(String notify);

    public void notifyNetworkDHCPEnabledChanged(String notify);

    /**
     * The DHCP range is sent per int index rather than as one String, and how many indices make up
     * a range is not fixed here. The lease times that follow take no index.
     */
    public void notifyNetworkDHCPRangeChanged(int index, String notify);

    public void notifyNetworkDHCPDefaultLeaseTimeChanged(String notify);

    public void notifyNetworkDHCPMaxLeaseTimeChanged(String notify);

    public void notifyNetworkEthDeviceChanged(String notify);

    public void notifyNetworkDomainNameChanged(String notify);

    /**
     * The wifi notifiers split SSID, passphrase, hidden flag, addressing and security per
     * interface number in the method name, not by an index argument.
     */
    public void notifyNetworkWifi0SSIDChanged(String notify);

    public void notifyNetworkWifi1SSIDChanged(String notify);

    public void notifyNetworkWifi0PassphraseChanged(String notify);

    public void notifyNetworkWifi1PassphraseChanged(String notify);

    public void notifyNetworkWifi0SSIDHiddenChanged(String notify);

    public void notifyNetworkWifi0PrivateStaticIpChanged(String notify);

    public void notifyNetworkWifi0NetmaskChanged(String notify);

    public void notifyNetworkWifi1StationEnabledChanged(String notify);

    public void notifyNetworkWifi1SecurityChanged(String notify);

    /**
     * Like every notifier above, the mapping is carried in a single String, so any structure
     * inside it must be parsed by the implementer.
     */
    public void notifyNetworkMapICCIDAPNChanged(String notify);
}
