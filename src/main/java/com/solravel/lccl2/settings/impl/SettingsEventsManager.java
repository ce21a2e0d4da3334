/*
 * Every setting change takes one path. A typed notify method builds the setting's key, putting any
 * indexes in place of the ${1} and ${2} placeholders. notifyChanged then passes the key, value,
 * component and obscured flag to reportChangeConfig. It copies the events linked to the matching
 * Config, stamps each with that Config and the index list, and hands the copy to notifyEvents. The
 * only shared state is the links map from Config to a concurrent set of events, which link, unlink
 * and unlinkAll maintain from inside the package. setEventData is given only the Config and
 * indexes, never the value, and the report always goes out before any event is stamped, even when
 * nothing is linked.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Keeps which events are linked to which setting and, on each notify method, reports the change
 * and hands the linked events (stamped with the setting and its indexes) to notifyEvents at once.
 * Subclasses create the events and deliver them to the listeners.
 */
public abstract class SettingsEventsManager implements ISettingsEventNotifier {

    /**
     * One constant per setting an event can be linked to, in the order of ISettingsEvent.
     */
    public enum Config {
        /**
         * Reported under the BLUETOOTH component with obscured true, like the constant after it;
         * they are the only two entries whose component is not CHARGEPOINTSTATE, CONFIGPROFILE or
         * NETWORKPROFILE.
         */
        ENoApiUserAuthorizationKey,
        ENoApiInstallerAuthorizationKey,
        /**
         * Starts the run of constants, ending at MasterExpectingOCPPEncodedAuthorizationKey, whose
         * notify methods report under CHARGEPOINTSTATE.
         */
        LastTimeSyncInstant,
        /**
         * Its key is shared with no other Config, so events linked to ChargepointSerialNumber or
         * ChargeBoxSerialNumber are not stamped when this one changes.
         */
        Serial,
        ChargepointAlias,
        ChargepointSerialNumber,
        ChargepointVendor,
        ChargeBoxSerialNumber,
        ICCIDForUK,
        ICCIDCache,
        IMSICache,
        UniqueId,
        /**
         * The four UniqueId constants have keys with a common prefix but are separate map keys; an
         * event must be linked to each of them that should stamp it.
         */
        UniqueBacklogId,
        UniqueIntId,
        UniqueSlaveTransactionId,
        ConnectorPhaseRotation,
        /**
         * Indexed by a String. Linked events receive a one-element list holding that String, and
         * the change is reported obscured under CHARGEPOINTSTATE.
         */
        SlaveAuthorizationKey,
        SMEDLicense,
        LoadBalancingLicense,
        SmartChargingLicense,
        OCCP16License,
        DNSMasqLicense,
        LocalSmartMasterLicense,
        TNMWifiRestAPILicense,
        WifiLicense,
        BluetoothLicense,
        DPMLicense,
        TNMBLEAPILicense,
        NexansLicense,
        IziviaLicense,
        PitpointLicense,
        EnoApiLicense,
        /**
         * Unindexed counterpart of SmartMasterKnownMulti; the two are separate map keys, so
         * linking to one does not stamp events on changes to the other.
         */
        SmartMasterKnown,
        /**
         * Indexed by an int, which reaches events boxed as an Integer in a one-element list.
         */
        SmartMasterKnownMulti,
        /**
         * Indexed by a String, passed to events unchanged as the only list element.
         */
        SmartCpsEnabled,
        P1Port,
        DpmType,
        LoadbalancingMode,
        MasterExpectingOCPPEncodedAuthorizationKey,
        /**
         * Starts the long run of CONFIGPROFILE constants, which lasts through
         * UpgradeLatestLocation.
         */
        TimeZone,
        UkRegulationTamperMessagesEnabled,
        SmartGridCompliance,
        DPM3x230vMode,
        VendorConfigFilter,
        SmartGridUKRegulationMaxDelay,
        MasterEnabled,
        RelaxedHeartbeatEnabled,
        /**
         * Its key is the bare prefix of the keys used by PlugAndChargeToken and AuthOpenToken, but
         * linking here stamps events only on this constant's own changes.
         */
        PlugAndChargeEnabled,
        PlugAndChargeToken,
        AllowOfflineTxForUnknownId,
        AuthorizationCacheEnabled,
        AuthorizeRemoteTxRequests,
        BlinkRepeat,
        ClockAlignedDataInterval,
        ConnectionTimeOut,
        HeartbeatInterval,
        HeartBeatMonitorTimeoutThreshold,
        LightIntensity,
        LocalAuthorizeOffline,
        LocalPreAuthorize,
        MaxEnergyOnInvalidId,
        MeterValuesAlignedData,
        MeterValuesSampledData,
        MeterValueSampleInterval,
        MinimumStatusDuration,
        ResetRetries,
        StopTransactionOnEVSideDisconnect,
        StopTransactionOnInvalidId,
        StopTxnAlignedData,
        StopTxnSampledData,
        TransactionMessageAttempts,
        TransactionMessageRetryInterval,
        UnlockConnectorOnEVSideDisconnect,
        WebSocketPingInterval,
        LocalAuthListEnabled,
        /**
         * Unindexed and reported under CONFIGPROFILE with obscured true, unlike
         * SlaveAuthorizationKey, which takes a String index and reports under CHARGEPOINTSTATE.
         */
        AuthorizationKey,
        CpoName,
        SecurityProfile,
        ExtensionPitpointCarstationairyMaxMinutes,
        ExtensionPitpointCarstationairyEnabled,
        ExtensionPitpointCarstationairyBlinkcolor,
        ExtensionPitpointCarstationairyAction,
        HttpEnableCompression,
        OcppEndpointLocation,
        WiredBackOfficePath,
        WiredBackOfficeUrl,
        Ocpp,
        /**
         * Indexed by an int; each index gives its own key, and all of them stamp events with this
         * single Config.
         */
        InternEvccChipset,
        ScreenClass,
        DriverComPort,
        DriverSocketPort,
        DriverSchukoEvccPort,
        RfidComPort,
        RfidMapping,
        LccLogMaxFilesize,
        LccLogMaxFiles,
        ModemForceHardResetInterval,
        DriverComTimeoutCommand,
        DriverComBaud,
        RfidComBaud,
        ChargepointUpgradeRequiredFreeMB,
        LccLogMaxHoursKeepLog,
        ClockCtrlrTimeAdjustmentReportingThreshold,
        InternalSlaveHasMaster,
        LogSoap,
        LogGrizzly,
        UpgradeSlavesWithMaster,
        SlaveAllowFindMaster,
        DebugFiledescriptors,
        DriverSchukoEvccCanChargeTogether,
        SchukoSoftLimitCurrentAmpere,
        RfidMobibAsAbbo,
        RfidDebugLogging,
        RfidCanCommunicate,
        TokenConvertEndian,
        AdminWebLandingTnmEnabled,
        ChargepointUpgradeAsBackprocess,
        ChargepointUpgradeAsBackprocessScheduledoff,
        AdminWebSecuredShouldallowLocalhost,
        SecuritySshEnabled,
        EthernetFixAutodetectAdvertise,
        BoardNotRequiredServices,
        EthernetFixAutodetectDevices,
        MemorySwapSize,
        MemorySwapEnable,
        RfidCardPresentDiPin,
        RfidCardPresentDiNormalopen,
        RfidCardPresentCheckIfInSession,
        RfidCardPresentDiSettletime,
        RfidCardPresentDiAction,
        AuthOpenGpioLatchButtonDi,
        GpioPCA95545AGPIOExtenderBus,
        GpioPCA95545AGPIOExtenderAddress,
        GpioPCA95545AGPIOExtenderWaitWatcher,
        GpioUseNio,
        AuthOpenGpioLatchButton,
        AuthOpenGpioLatchButtonNormalopen,
        AuthOpenErtu2GpioExtension,
        Ertu2ModemSet18LowAgain,
        Eth1SetFixed,
        NexansExtensionParkingbayEnabled,
        MasterIp,
        MaxAmperagePerHour,
        ChameleonMinCurrent,
        ChargepointSingleConnectorCanCharge,
        ActivateChameleonMinCurrent,
        /**
         * The ConnectorEvcc constants from here through ConnectorOn that take an int index pass it
         * to events as a single Integer.
         */
        ConnectorEvccVersion,
        /**
         * Indexed by an int, unlike PlugAndChargeToken, which has no index although its key is the
         * prefix of this one's.
         */
        AuthOpenToken,
        /**
         * Indexed counterpart of ConnectorEvccConfig; the index sits in the middle of the key, not
         * at the end.
         */
        ConnectorEvccMultiConfig,
        ConnectorEvccConfig,
        /**
         * The int index is put inside the key's first segment, so the key has no separator between
         * the word and the number.
         */
        ConnectorLockSet,
        ConnectorPhasesSupported,
        ConnectorPhaseOffset,
        IziviaExtensionDoorCloseTxtimeout,
        ClockAlignedDataSampling,
        Dc6ma,
        DC6mADetectionEnabled,
        ConnectorDriverAutotestInterval,
        Mode3MaxCpVoltageDeviation,
        /**
         * Indexed by an int; all connectors share this one Config, and the Integer in the event's
         * list tells which connector changed.
         */
        ConnectorOn,
        IziviaExtensionDoorEnabled,
        MetervaluesEveryIntervalInTheHour,
        MetervaluesEveryIntervalInTheHourRetrieve,
        ConnectorEvccConfigEnabled,
        ConnectorEvccResetFram,
        ConnectorExtensionDo3Transaction,
        Disable105percent,
        Disable110percent,
        Disable120percent,
        /**
         * Its notify method uses a key that contains spaces; the key reaches reportChangeConfig
         * exactly as written.
         */
        AbortConcurrentTx,
        ShuntWelding,
        ZEReady,
        ConnectorDriverAutotestEnabled,
        DriverCheckHeartbeatsRestarts,
        DriverCheckHeartbeatsMaxtimeMissedTimes,
        DriverCheckHeartbeatsInterval,
        DriverCheckHeartbeatsMaxtimeMissed,
        DriverCheckHeartbeatsMaxrestarts,
        BrokenPenDetection,
        UsePpAsCableDetection,
        MustSendTokensOfEvcc,
        DriverCheckHeartbeats,
        DisableDiodeCheck,
        ConnectorDriverAutotestEvccdriver6maEnable,
        TnmBleSeries2AuthorizationEnabled,
        TnmBleSeries2DevelopmentEnabled,
        TnmBleSeries2AuthorizationWifiIdentity,
        ChargePointId,
        SmartMasterOcppEndpointUrl,
        PlugAndChargeIdentifier,
        AppChargepointContractMaxAmpPerPhase,
        ConnectorEvccLockmotor,
        ChargepointPhase,
        PhaseConnected,
        SmartExternalLimitMultiDevices,
        SmartExternalLimitDevice,
        DebugFiledescriptorsToken,
        IziviaExtensionFuseDetection,
        NexansExtensionParkingbayNormalOpen,
        NexansExtensionKeydoorEnabled,
        NexansExtensionKeydoorNormalopen,
        NexansExtensionKeydoorAutocloseTime,
        NexansExtensionDoorEnabled,
        NexansExtensionDoorDiNormalopen,
        NexansExtensionDoorDoNormalopen,
        NexansExtensionDoorAutocloseTime,
        TnmLocalappJwtDisabledRole,
        TnmLocalappJwtEnabled,
        TnmLocalappJwtOperatorLastiat,
        TnmLocalappJwtInstallerIatValidSeconds,
        FtpServerAddress,
        FtpServerSystemhost,
        SmartExternalLimitPhoenixRestRequestInterval,
        SmartExternalLimitPhoenixPhaseRotation,
        SmartExternalLimitPhoenixRestUrlEndpoint,
        SmartExternalLimitOnOffPeakEnabled,
        SmartExternalLimitOnOffPeakNormalOpen,
        SmartExternalLimitOnOffPeakConnector,
        SmartExternalLimitOnOffPeakInterval,
        SmartExternalLimitOnOffPeakLimitOnPeak,
        SmartExternalLimitOnOffPeakSource,
        SmartExternalLimitOnOffPeak3Way,
        SmartExternalLimitOnOffPeak3WaySoftware,
        SmartExternalLimitEdlbPhaseRotation,
        SmartExternalLimitEdlbInterval,
        SmartExternalLimitEdlbSerial,
        SmartExternalLimitModbusAddress,
        SmartExternalLimitModbusInterface,
        SmartExternalLimitModbusInterval,
        InternalNetworkDnsmasqChecktcpnameserverOverride,
        FtpConnKeepaliveNoop,
        DiagFtpUploadAllowRestart,
        OcppReconnectMaxretriesBeforeReboot,
        OcppMinWaitRebootReconnectProcedure,
        SmartLocalAuthorizationKeySource,
        InternalAlreadybootedOnce,
        IgnoreAlreadybootedOnce,
        OcppReconnectRebootAfter,
        OcppEthFallbackGprsTriesEthernet,
        OcppError6maDCAsDCfaultDetected,
        /**
         * Indexed by an int that the notify method boxes with Integer.valueOf explicitly, which
         * gives the same list element as the autoboxing used elsewhere.
         */
        Ocpp15Spectre,
        OcppInternalAutodetectedVersion,
        ScreenSerialPort,
        ScreenSerialBaudrate,
        ScreenSerialMessageInfraProvider,
        ScreenSerialMessageInfraProvider2,
        /**
         * Among the SSL constants that follow, only KeyPassword, KeyStorePassword and
         * TrustStorePassword report obscured; the key, certificate, store paths, types and
         * providers report in the clear.
         */
        JavaxNetSslKey,
        JavaxNetSslCert,
        SSLTrustManagerFactoryAlgorithm,
        SSLKeyManagerFactoryAlgorithm,
        /**
         * Reported obscured.
         */
        JavaxNetSslKeyPassword,
        JavaxNetSslKeyStoreType,
        JavaxNetSslKeyStoreProvider,
        JavaxNetSslKeyStore,
        /**
         * Reported obscured.
         */
        JavaxNetSslKeyStorePassword,
        KeystoreImplementation,
        JavaxNetSslTrustStoreType,
        JavaxNetSslTrustStoreProvider,
        JavaxNetSslTrustStore,
        /**
         * Reported obscured.
         */
        JavaxNetSslTrustStorePassword,
        TruststoreImplementation,
        InstallationMaxCurrentLowerBoundEnabled,
        SmartExternalLimitP1OverEvccVersion,
        SmartExternalLimitP1OverEvccInterval,
        SmartExternalLimitP1OverEvccPhaseRotation,
        SmartExternalLimitP1OverEvccConnector,
        SmartExternalLimitP1Version,
        SmartExternalLimitP1Device,
        SmartExternalLimitP1Interval,
        SmartExternalLimitP1InitialDelay,
        ConfigPreset,
        SmartLocalRequestStateInterval,
        SmartLocalRequestDelayStartup,
        SmartLocalLogStateInterval,
        SmartLocalUsageHistoryGatheringTime,
        SmartLocalUsageHistoryGatheringMax,
        SmartLocalPhaseUsageHistoryCheckTime,
        SmartLocalUsageDiffPercentage,
        SmartLocalUsageChangePercentage,
        SmartLocalUsageChangeToMinAmps,
        SmartLocalRedistributeFailedCurrent,
        SmartLocalPhaseUsageHistoryCheckEnabled,
        AuthCommandTimeout,
        SmartLocalFilterMetervalues,
        SmartMasterSlaveWeightsPeriod,
        SmartLocalPriorStartingTransLost,
        SmartLocalPriorStartingTrans,
        NtpServers,
        SslEnabled,
        WebserverSslEnabled,
        AuthCheckExpiry,
        RfidAllowOnlyHex,
        RfidUsbPortType,
        RfidUsbGetCommand,
        AuthBlinkDuringOcppAuthorize,
        AuthHow_to_react_on_authorize_when_offline,
        SmedSendDatatransferLinkidtoremote,
        VDEARN4100,
        DriverChangeStateChangeMaxCountPerPeriod,
        DriverChangeStateChangePeriod,
        DriverChangeStateChangeSettletime,
        DriverChangeStateChangeMaxRetries,
        SmartCurrentUsageHistoryGatheringTime,
        SmartCurrentUsageHistoryGatheringMax,
        SmartCurrentUsageHistoryCheckTime,
        SmartPhaseUsageHistoryCheckTime,
        SmartCurrentUsageHistoryCheckDiffPercentage,
        SmartCurrentUsageHistoryCheckChangePercentage,
        SmartCurrentUsageHistoryCheckChangeToMinAmps,
        DriverLimitPsasleep,
        TransactionPulseLedDuringSmartcharging,
        SmartCurrentUsageHistoryCheckNeedEnabled,
        SmartPhaseUsageHistoryCheckEnabled,
        /**
         * Plain unindexed CONFIGPROFILE constant; linked events get an empty index list.
         */
        SettingsAllowRemoteChangeReadonly,
        TransactionStopWithError,
        AuthAllowConcurrent,
        HttpListeningPort,
        Debug,
        DebugLogUseColors,
        DriverPwmDefault,
        Wait4ScheduleMaxPhase,
        Wait4ScheduleMaxPower,
        Wait4ScheduleOverruleOtherLimits,
        Wait4ScheduleTimeout,
        AfterNoScheduleMaxPower,
        AfterNoScheduleMaxPhase,
        RfidHeartbeat,
        ExtensionAllianderEnabled,
        ExtensionEuAllegoEnabled,
        AllianderSendDataTransferWhenStartedCharging,
        EuAllegoSendDataTransferWhenStartedCharging,
        AllianderMeterValuesonlyIfChangedOrAfterOneHour,
        EuAllegoMeterValuesonlyIfChangedOrAfterOneHour,
        AllianderEnableMeterValueSendAtInADay,
        EuAllegoEnableMeterValueSendAtInADay,
        AllianderMeterValueSendAtInADay,
        EuAllegoMeterValueSendAtInADay,
        MetervaluesOnlyWhenOnline,
        ChargepointMinAmpPerPhase,
        TransactionExternalStopTokenType,
        OcppHeartbeatDuringTransaction,
        OcppMetervalueOnlyInTransaction,
        LimitCurrentSimplifiedMode3,
        LightIntensityStandby,
        AdminWebLandingTnmSecured,
        AdminWebLandingTnmSecuredUsername,
        /**
         * Reported obscured, while the neighbouring username and enabled constants are not.
         */
        AdminWebLandingTnmSecuredPassword,
        AdminWebSecured,
        AdminWebSecuredUsername,
        /**
         * Reported obscured, while AdminWebSecuredUsername and AdminWebSecured are not.
         */
        AdminWebSecuredPassword,
        AdminWebNetworkPasswordsVisible,
        /**
         * Unindexed form; the Multi constant after it takes an int index and is stamped
         * separately.
         */
        ConnectorEvccCableAttached,
        ConnectorEvccCableAttachedMulti,
        ConnectorEvccLockmotorMulti,
        TransactionWhenOfflineStopInStateA,
        AuthListSizeMax,
        OcppNoocppAuthAllTokens,
        TransactionsKeepMax,
        TransactionsKeepDays,
        SensorTiltedPin,
        SensorTiltedPinSettleTimeOut,
        OcppTimeoutRead,
        OcppTimeoutConnect,
        HTTPClientDontChunkRequests,
        ConfigChangeChargePointIdDoreboot,
        RfidIgnoreTokensTimeout,
        TransactionIgnorePluggedinConnectorTimeout,
        ChargepointMRAMeterConnectorid,
        ChargepointMRASendInterval,
        ChargepointReportMeter0,
        ChargepointReportFailedMeter0,
        SmartTransactionAllowedChangeEvPending,
        SmartTransactionAllowedChangeEvPendingTime,
        SmartLocalUsageGatheringEnabled,
        TxAfterPowerFail,
        ConnectorEvccDiodeCheck,
        OcppMinWaitBetweenRetryReconnectProcedure,
        OcppUseBootToCheckOnline,
        SensorTiltedNormalOpen,
        AuthAbortCheckParentgroupOcpp,
        AuthAbortUseGroup,
        AuthAbortUseParent,
        SmartMasterId,
        SmartMasterOcpp,
        SmartLocalSlaveOcpp,
        SmartLocalNetworkDevice,
        SmartLocalCableLimitCurrent,
        SmartLocalCableLimitPhase,
        SmartLocalCablePhaserotation,
        SmartLocalRecalculateInterval,
        SmartMasterDefCpCurrentMax,
        SmartMasterDefCpPhase,
        SmartMasterDefCpPhaseOffset,
        SmartMasterDefCpHeartbeat,
        SmartMasterDefCpConnectors,
        SmartMasterDefConCurrentMax,
        SmartMasterDefConPhase,
        SmartMasterDefConPhaseOffset,
        SmartMasterDefConPhasesSupported,
        /**
         * From here to SmartMasterCpsEnoExtensions each constant is indexed by one String, which
         * becomes the first element of the event's list.
         */
        SmartMasterCpsConnectors,
        SmartMasterCpsBootState,
        SmartMasterCpsFrom,
        SmartMasterCpsOcppType,
        SmartMasterCpsCurrentMax,
        SmartMasterCpsPhase,
        SmartMasterCpsPhaseOffset,
        SmartMasterCpsHeartbeat,
        SmartMasterCpsEnoExtensions,
        /**
         * From here to SmartMasterCpsConPriorityMinCurrent each constant carries two indexes, so
         * events receive a two-element list of a String followed by an Integer.
         */
        SmartMasterCpsConCurrentMax,
        SmartMasterCpsConPhase,
        SmartMasterCpsConPhaseOffset,
        SmartMasterCpsConPhasesSupported,
        SmartMasterCpsConPriority,
        SmartMasterCpsConPriorityMinCurrent,
        SmartMasterExcludeSlavesFromGetConfiguration,
        ChargepointCpLedShieldEnabled,
        LanguageSmedActual,
        LanguageSmedKwh,
        LanguageSmedWelcome,
        LanguageSmedScan,
        LanguageSmedSerial,
        LanguageSmedFwversion,
        LanguageSmedStart,
        LanguageSmedSession,
        LanguageSmedRequested,
        LanguageSmedStarted,
        LanguageSmedInprogress,
        LanguageSmedStopped,
        LanguageSmedStop,
        LanguageSmedConsumed,
        LanguageSmedStopwatch,
        LanguageSmedUid,
        LanguageSmedTxid,
        LanguageSmedTakepic,
        LanguageSmedHistory,
        LanguageSmedNohistory,
        LanguageSmedOutoforder,
        LanguageSmedContact,
        LanguageSmedSupplier,
        LanguageSmedSessionrefused,
        LanguageSmedActivatehistory,
        LanguageSmedOf,
        LanguageSmedHello,
        Language,
        Country,
        SmartLocalHeartBeatIntervalAccepted,
        SmartLocalHeartBeatIntervalRejected,
        OcppCpStatusDependsOnConnectors,
        Ocpp15ConStatusWithEvseState,
        ConnectorEvccSuspendCpp12,
        OcppAuthorizationBasicAuth,
        OcppAuthorizationDigestAuth,
        AuthorizationCacheAvailable,
        Ocpp16ComplianceOnlyAvailableAfterDisconnect,
        Ocpp16ComplianceUnlockFailsIfUnlocked,
        Ocpp16ComplianceNoCon0OnRemoteTx,
        OcppEndpointLocationFallback,
        ApnBackOfficePath,
        ApnBackOfficeUrl,
        OcppEthFallbackGprsMonitorEth0,
        Latitude,
        Longitude,
        SendStationStatus,
        VoltageHigh,
        VoltageLow,
        VoltageCheck,
        AutoDimLights,
        AutoDimLightsSchedule,
        ContactorProtect,
        OcppLimitConfigurationKeys,
        ConnectorEvccModbusAddress,
        ConnectorEvccSmedFirmwareModbusAddress,
        ConnectorEvccSmedBootloaderModbusAddress,
        ConnectorEvccSmedTimezone,
        ConnectorEvccSmedProximityThreshold,
        ConnectorEvccSmedScreenBrightness,
        ConnectorEvccSmedScreenTotalontime,
        ConnectorEvccSmedPolltime,
        ConnectorEvccSmedFirmwareAutorecover,
        ConnectorEvccSmedFirmwareVersion,
        ChargepointMaxAmpPerPhaseSoft,
        ConfigOcppMaxValueLength,
        ConnectorLimitCurrentOffline,
        ConnectorLimitCurrentOfflineMax,
        OcppEthFallbackGprsMonitorEth0Device,
        InternalConfigPresetFilter,
        InternalEndpointFilter,
        TransactionLedStart,
        TransactionLedTransaction,
        TransactionLedReserved,
        TransactionLedWaitingForCable,
        TransactionLedIdle,
        TransactionLedEVPluggedIn,
        TransactionLedError,
        TransactionLedRestart,
        TransactionLedUpgrade,
        TransactionLedAuthorizeBlink1,
        TransactionLedAuthorizeBlink2,
        TransactionLedEVPending,
        TransactionLedEVSEPending,
        TransactionLedCharging,
        /**
         * The ten door message constants from here to NexansExtensionDoorPleaseUnplug each take
         * one int index, delivered as an Integer.
         */
        IziviaExtensionDoorPleaseOpenInit,
        NexansExtensionDoorPleaseOpenInit,
        IziviaExtensionDoorPleaseOpenEnd,
        NexansExtensionDoorPleaseOpenEnd,
        IziviaExtensionDoorPleaseCloseInit,
        NexansExtensionDoorPleaseCloseInit,
        IziviaExtensionDoorPleaseCloseEnd,
        NexansExtensionDoorPleaseCloseEnd,
        IziviaExtensionDoorPleaseUnplug,
        NexansExtensionDoorPleaseUnplug,
        IziviaExtensionDoorCloseTimeout,
        NexansExtensionDoorCloseTimeout,
        IziviaExtensionUnplugCloseTimeout,
        NexansExtensionUnplugCloseTimeout,
        /**
         * Indexed by an int, as is ChargepointMaxAmpPerPhaseSoftConnector after it.
         */
        ConnectorEvccModbusAddressMulti,
        ChargepointMaxAmpPerPhaseSoftConnector,
        SmartExternalHysteresisRampUpStepTimeSeconds,
        SmartExternalLimitTargetCurrentWhenIdle,
        SmartExternalLimitTraceLog,
        SmartExternalLimitLimitPower,
        SmartExternalLimitLimitCurrent,
        SmartExternalLimitLimitCurrentSoft,
        SmartExternalLimitFallbackLimitCurrent,
        SmartExternalLimitChangeMarginUp,
        SmartExternalLimitChangeMarginDown,
        SmartExternalLimitPhaseRotation,
        SmartExternalLimitLimitPhase,
        SmartExternalLimitFallbackLimitPhase,
        SmartExternalLimitLimitMargin,
        SmartExternalLimitWaitForStartup,
        SmartExternalLimitUpdateIntervalWhenSuspended,
        SmartExternalLimitUpdateInterval,
        GprsRouterGetUrl,
        GprsRouterResetUrl,
        ChargepointFknMetername,
        Ocpp15EndpointLocation,
        OcppConfigurationKeysWhitelist,
        /**
         * Indexed by an int; the unindexed ChargepointPhase is a separate Config.
         */
        ChargepointPhaseConnector,
        ChargepointFknMeterConnectorid,
        SensorTiltCheckSamples,
        SensorTiltCheckInterval,
        SensorTiltDeltaPhy,
        SensorTiltDeltaTheta,
        SensorTiltOffsetPhi,
        SensorTiltOffsetTheta,
        /**
         * Indexed by an int; the unindexed ContactorProtect is a separate Config.
         */
        ContactorProtectMulti,
        DriverMaxPower,
        ChargepointFknSendInterval,
        XmodemTimeout,
        StorageMinimumFreeMb,
        GprsRouterUse,
        UseFrenchSchuko,
        OcppWsaEnabled,
        OcppWsaRequired,
        FakeClock,
        RaspberrySerial,
        SensorTiltEnabled,
        Ocpp16ComplianceDisallowUnlockAsStoptx,
        /**
         * This and the next constant take an int index; their unindexed counterparts are separate
         * Configs.
         */
        ConnectorEvccDiodeCheckMulti,
        ConnectorEvccSuspendCpp12Multi,
        /**
         * Indexed by a String that goes into the key whole and is also the single list element.
         */
        EVCCServerSocketTransportInternKnownConnectors,
        ChargepointUpgradeSupportInsecure,
        Ocpp16SecurityEnabled,
        TnmBleSeries2BtmonDiagnosticsEnabled,
        /**
         * This and VehicleDetectionDebounceTime take an int index; the other VehicleDetection
         * constants have none.
         */
        VehicleDetectionIllegalParkingDetectEnabled,
        VehicleDetectionDebounceTime,
        VehicleDetectionIllegalParkingDetectionTime,
        VehicleDetectionDatatransferEnabled,
        VehicleDetectionSystemEnabled,
        MinimumReadyState1DurationSeconds,
        MinimumReadyState1MessageCount,
        UpgradeLatestLocation,
        /**
         * Starts the NETWORKPROFILE constants, which run to the end of the enum.
         */
        NetworkConfigPreset,
        NetworkPresetsNames,
        NetworkType,
        SimplifiedNetworkType,
        NetworkPresetFilter,
        BridgeEnabled,
        LocalInterface,
        PppName,
        /**
         * The four static route constants each take an int index.
         */
        NetworkStaticRouteDestination,
        NetworkStaticRouteGateway,
        NetworkStaticRouteDevice,
        NetworkStaticRouteMask,
        /**
         * Indexed by an int; NameserverDomain, the next constant, has no index.
         */
        Nameserver,
        NameserverDomain,
        StaticIpUse,
        StaticIp,
        ModemUse,
        NetworkDefaultEth0StaticAddress,
        NetworkDefaultEth0StaticPrivateStaticIp,
        NetworkDefaultEth0StaticNetwork,
        NetworkDefaultEth0StaticBroadcast,
        NetworkDefaultEth0StaticNetmask,
        NetworkDefaultEth0StaticGateway,
        ApnName,
        ApnUser,
        /**
         * Reported obscured; ApnName and ApnUser are not.
         */
        ApnPassword,
        NetworkSerialDevice,
        NetworkBaudrate,
        NetworkUsePeerDNS,
        NetworkEth0Type,
        NetworkAddress,
        NetworkPrivateStaticIp,
        /**
         * The six Multi constants from here take an int index; the unindexed forms listed after
         * them are separate Configs.
         */
        NetworkPrivateStaticIpMulti,
        NetworkAddressMulti,
        NetworkGatewayMulti,
        NetworkNetmaskMulti,
        NetworkNetworkMulti,
        NetworkBroadcastMulti,
        NetworkGateway,
        NetworkNetwork,
        NetworkBroadcast,
        NetworkNetmask,
        NetworkDHCPDEnabled,
        NetworkEth0DHCPEnabled,
        NetworkDHCPEnabled,
        /**
         * Indexed by an int; the DHCP lease times and enable flags have no index.
         */
        NetworkDHCPRange,
        NetworkDHCPDefaultLeaseTime,
        NetworkDHCPMaxLeaseTime,
        NetworkEthDevice,
        NetworkDomainName,
        NetworkWifi0SSID,
        NetworkWifi1SSID,
        /**
         * This passphrase and the next are reported obscured, unlike the SSIDs and other wifi
         * constants.
         */
        NetworkWifi0Passphrase,
        NetworkWifi1Passphrase,
        NetworkWifi0SSIDHidden,
        NetworkWifi0PrivateStaticIp,
        NetworkWifi0Netmask,
        NetworkWifi1StationEnabled,
        NetworkWifi1Security,
        /**
         * Last constant; a new constant needs no registration, because its set in the links map is
         * created on first link.
         */
        NetworkMapICCIDAPN
    }

    /**
     * Both levels of this map are concurrent, so link, unlink and notifications can run on
     * different threads without a lock, and neither level accepts null. A Config stays in the map
     * after its last event is removed and then holds an empty set.
     */
    private final Map<Config, Set<ISettingsEvent>> links = new ConcurrentHashMap<>();

    /**
     * Subclasses supply the event instances; this class never builds an event and only stores the
     * ones passed to link.
     */
    public abstract ISettingsEvent createNewEvent();

    /**
     * Called once per change with a fresh HashSet copy whose events are already stamped. The set
     * is empty when nothing is linked to the Config, so an implementation receives empty
     * collections too.
     */
    public abstract void notifyEvents(Collection<ISettingsEvent> events);

    /**
     * Listener registration belongs to subclasses; this class tracks only which events belong to
     * which Config, not which listeners belong to which event.
     */
    public abstract void addEventListener(ISettingsEvent event, ISettingsEventListener listener);

    /**
     * Declares InterruptedException, so callers must deal with interruption; the meaning of the
     * int timeout and of the boolean result is set by the implementation.
     */
    public abstract boolean waitForEvent(ISettingsEvent event, int timeoutms) throws InterruptedException;

    /**
     * Form without a timeout; its blocking behaviour, like that of the timed form, is left to the
     * subclass.
     */
    public abstract boolean waitForEvent(ISettingsEvent event) throws InterruptedException;

    /**
     * Receives every change first, with the key already substituted and the raw value. The
     * obscured flag is true only for the authorization keys, SSL passwords, admin web passwords,
     * APN password and wifi passphrases.
     */
    public abstract void reportChangeConfig(String key, String value, SettingsComponent component, boolean obscured);

    /**
     * Returns a copy of the events linked to the given setting.
     */
    public Set<ISettingsEvent> getEvents(Config config) {
        // The copy lets the caller iterate or change the result without touching links, and it
        // does not reflect later link or unlink calls. A Config never linked gives a new empty
        // set, not null. Because the source set is weakly consistent, an event linked during the
        // copy may or may not be included. A null config throws NullPointerException from
        // ConcurrentHashMap.
        return new HashSet<>(links.getOrDefault(config, Collections.emptySet()));
    }

    void link(ISettingsEvent event, Config config) {
        // computeIfAbsent creates the set atomically the first time a Config is linked, so two
        // threads linking to the same new Config add to one set and neither overwrites the other.
        // Linking an event already present changes nothing. One event may be linked to many
        // Configs, and each change restamps it with the Config that fired last. A null event or
        // config throws NullPointerException.
        links.computeIfAbsent(config, c -> ConcurrentHashMap.newKeySet()).add(event);
    }

    void unlink(ISettingsEvent event, Config config) {
        // For a Config that was never linked the removal goes to Collections.emptySet(), which
        // just returns false, so unlinking an unknown pair does nothing. An emptied set stays in
        // the map.
        links.getOrDefault(config, Collections.emptySet()).remove(event);
    }

    void unlinkAll(ISettingsEvent event) {
        // Visits the set of every Config ever linked, so its cost grows with the number of Configs
        // in the map, not with the number of links this event has. Sets emptied here stay as map
        // entries. Once any set exists, a null event throws NullPointerException because the
        // concurrent sets reject null.
        links.values().forEach(events -> events.remove(event));
    }

    /**
     * Shared by every notify method. Example: notifyConnectorOnChanged(2, "true") arrives with key
     * connector.on.2, CONFIGPROFILE, obscured false, Config.ConnectorOn and indexes [2]. The
     * report goes out, each event linked to ConnectorOn is stamped with ConnectorOn and [2], and
     * the copy is passed to notifyEvents.
     */
    private void notifyChanged(String key, String value, SettingsComponent component, boolean obscured, Config config, Object... indexes) {
        // Reporting comes before the link lookup, so it happens even when no event is linked; if
        // it throws, no event is stamped or delivered.
        reportChangeConfig(key, value, component, obscured);
        // Works on the copy from getEvents, so links added or removed while listeners run do not
        // change this delivery.
        Set<ISettingsEvent> events = getEvents(config);
        // Each event gets its own new ArrayList, so one event cannot change another's list. With
        // no indexes the list is empty; int indexes arrive boxed as Integer and String indexes
        // unchanged, in the order they were passed.
        events.forEach(e -> e.setEventData(config, new ArrayList<>(Arrays.asList(indexes))));
        // The same copy that was just stamped is delivered, in one call covering every event for
        // this change.
        notifyEvents(events);
    }

    /**
     * Reports under BLUETOOTH with obscured true; with no indexes, events linked to this Config
     * receive an empty list.
     */
    @Override
    public void notifyENoApiUserAuthorizationKeyChanged(String value) {
        notifyChanged("com.solravel.ble.api.user.key", value, SettingsComponent.BLUETOOTH, true, Config.ENoApiUserAuthorizationKey);
    }

    /**
     * Same handling as the user key above: BLUETOOTH component, obscured report, empty index list
     * for linked events.
     */
    @Override
    public void notifyENoApiInstallerAuthorizationKeyChanged(String value) {
        notifyChanged("com.solravel.ble.api.installer.key", value, SettingsComponent.BLUETOOTH, true, Config.ENoApiInstallerAuthorizationKey);
    }

    /**
     * First of the CHARGEPOINTSTATE methods; the value is passed on as a String without any
     * parsing, so its format is up to the caller.
     */
    @Override
    public void notifyLastTimeSyncInstantChanged(String value) {
        notifyChanged("last.time.sync.instant", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.LastTimeSyncInstant);
    }

    /**
     * Uses a bare key; the two serial-number methods below feed different Configs, so events
     * linked here are not stamped by them.
     */
    @Override
    public void notifySerialChanged(String value) {
        notifyChanged("serial", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.Serial);
    }

    @Override
    public void notifyChargepointAliasChanged(String value) {
        notifyChanged("chargepoint.alias", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ChargepointAlias);
    }

    /**
     * The key matches the Config name exactly; no index, so stamped events get an empty list.
     */
    @Override
    public void notifyChargepointSerialNumberChanged(String value) {
        notifyChanged("ChargepointSerialNumber", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ChargepointSerialNumber);
    }

    /**
     * Unindexed and unobscured; reportChangeConfig receives the key exactly as written.
     */
    @Override
    public void notifyChargepointVendorChanged(String value) {
        notifyChanged("ChargepointVendor", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ChargepointVendor);
    }

    /**
     * Separate Config from Serial and ChargepointSerialNumber although all three carry serial data
     * by name; each fires only its own links.
     */
    @Override
    public void notifyChargeBoxSerialNumberChanged(String value) {
        notifyChanged("ChargeBoxSerialNumber", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ChargeBoxSerialNumber);
    }

    /**
     * Unindexed CHARGEPOINTSTATE entry; events get Config.ICCIDForUK and an empty list.
     */
    @Override
    public void notifyICCIDForUKChanged(String value) {
        notifyChanged("ICCIDForUK", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ICCIDForUK);
    }

    /**
     * Shares no Config with ICCIDForUK, so each of the two must be linked on its own.
     */
    @Override
    public void notifyICCIDCacheChanged(String value) {
        notifyChanged("ICCIDCache", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ICCIDCache);
    }

    /**
     * Unindexed; the value reaches only reportChangeConfig, never the stamped events.
     */
    @Override
    public void notifyIMSICacheChanged(String value) {
        notifyChanged("IMSICache", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.IMSICache);
    }

    /**
     * The four unique-id methods use keys with a common prefix, but each stamps only its own
     * Config.
     */
    @Override
    public void notifyUniqueIdChanged(String value) {
        notifyChanged("unique.id.creator", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.UniqueId);
    }

    /**
     * The key extends UniqueId's key by one segment; the Configs stay separate.
     */
    @Override
    public void notifyUniqueBacklogIdChanged(String value) {
        notifyChanged("unique.id.creator.backlog", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.UniqueBacklogId);
    }

    /**
     * Same prefix as the two above with a different suffix; stamps Config.UniqueIntId only.
     */
    @Override
    public void notifyUniqueIntIdChanged(String value) {
        notifyChanged("unique.id.creator.int", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.UniqueIntId);
    }

    /**
     * Last of the unique-id group; its key suffix differs in case style from the others and is
     * reported as written.
     */
    @Override
    public void notifyUniqueSlaveTransactionIdChanged(String value) {
        notifyChanged("unique.id.creator.LocalSmartChargingManager", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.UniqueSlaveTransactionId);
    }

    /**
     * Unindexed and unobscured; only the CHARGEPOINTSTATE component distinguishes it from the
     * CONFIGPROFILE methods below.
     */
    @Override
    public void notifyConnectorPhaseRotationChanged(String value) {
        notifyChanged("ConnectorPhaseRotation", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.ConnectorPhaseRotation);
    }

    /**
     * Example: index "3" gives key AuthorizationKey.3, an obscured report and the event list
     * ["3"]. A null index makes String.replace throw NullPointerException before anything is
     * reported.
     */
    @Override
    public void notifySlaveAuthorizationKeyChanged(String index, String value) {
        notifyChanged("AuthorizationKey.${1}".replace("${1}", index), value, SettingsComponent.CHARGEPOINTSTATE, true, Config.SlaveAuthorizationKey, index);
    }

    /**
     * The license methods from here to the EnoApi one all report under CHARGEPOINTSTATE,
     * unobscured and without indexes.
     */
    @Override
    public void notifySMEDLicenseChanged(String value) {
        notifyChanged("connector.evcc.smed", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.SMEDLicense);
    }

    /**
     * License entry; linked events get Config.LoadBalancingLicense and an empty list.
     */
    @Override
    public void notifyLoadBalancingLicenseChanged(String value) {
        notifyChanged("com.solravel.loadbalancing", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.LoadBalancingLicense);
    }

    /**
     * License entry; the value is reported but not stored in the event.
     */
    @Override
    public void notifySmartChargingLicenseChanged(String value) {
        notifyChanged("com.solravel.smartcharging", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.SmartChargingLicense);
    }

    /**
     * The Config name and the key are spelled differently; events are matched by the Config
     * constant, never by the key text.
     */
    @Override
    public void notifyOCCP16LicenseChanged(String value) {
        notifyChanged("com.solravel.ocpp16", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.OCCP16License);
    }

    /**
     * License entry with no index.
     */
    @Override
    public void notifyDNSMasqLicenseChanged(String value) {
        notifyChanged("com.solravel.dnsmasq", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.DNSMasqLicense);
    }

    /**
     * License entry with no index; reported unobscured.
     */
    @Override
    public void notifyLocalSmartMasterLicenseChanged(String value) {
        notifyChanged("com.solravel.localSmartChargingMaster", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.LocalSmartMasterLicense);
    }

    /**
     * License entry; empty index list for linked events.
     */
    @Override
    public void notifyTNMWifiRestAPILicenseChanged(String value) {
        notifyChanged("com.solravel.tnm.wifi.restapi", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.TNMWifiRestAPILicense);
    }

    /**
     * License entry; stamps only Config.WifiLicense.
     */
    @Override
    public void notifyWifiLicenseChanged(String value) {
        notifyChanged("com.solravel.network.wifi", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.WifiLicense);
    }

    /**
     * License entry; reported under CHARGEPOINTSTATE even though the first two methods use
     * BLUETOOTH.
     */
    @Override
    public void notifyBluetoothLicenseChanged(String value) {
        notifyChanged("com.solravel.bluetooth", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.BluetoothLicense);
    }

    /**
     * The key names a different feature than the Config name; the Config constant alone decides
     * which events fire.
     */
    @Override
    public void notifyDPMLicenseChanged(String value) {
        notifyChanged("com.solravel.phoenixrestExternalLimitDevice", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.DPMLicense);
    }

    /**
     * License entry with no index.
     */
    @Override
    public void notifyTNMBLEAPILicenseChanged(String value) {
        notifyChanged("com.solravel.tnm.ble.api", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.TNMBLEAPILicense);
    }

    /**
     * License entry with no index.
     */
    @Override
    public void notifyNexansLicenseChanged(String value) {
        notifyChanged("com.solravel.nexans", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.NexansLicense);
    }

    /**
     * License entry with no index.
     */
    @Override
    public void notifyIziviaLicenseChanged(String value) {
        notifyChanged("com.solravel.izivia", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.IziviaLicense);
    }

    /**
     * License entry; the key's last segment differs from the Config name.
     */
    @Override
    public void notifyPitpointLicenseChanged(String value) {
        notifyChanged("com.solravel.pitpointcleanfuels", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.PitpointLicense);
    }

    /**
     * Last license entry; unindexed and unobscured.
     */
    @Override
    public void notifyEnoApiLicenseChanged(String value) {
        notifyChanged("com.solravel.enoapi", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.EnoApiLicense);
    }

    /**
     * Unindexed form; the int-indexed method below stamps a separate Config.
     */
    @Override
    public void notifySmartMasterKnownChanged(String value) {
        notifyChanged("smart.master.known", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.SmartMasterKnown);
    }

    /**
     * Example: index 0 gives smart.master.known.0 and the list [0], an Integer. Negative values
     * are not rejected; -1 gives smart.master.known.-1.
     */
    @Override
    public void notifySmartMasterKnownMultiChanged(int index, String value) {
        notifyChanged("smart.master.known.${1}".replace("${1}", String.valueOf(index)), value, SettingsComponent.CHARGEPOINTSTATE, false, Config.SmartMasterKnownMulti, index);
    }

    /**
     * Example: index "cp7" gives smart.cps.cp7.enabled and the list ["cp7"]. The String is spliced
     * in as given, with no trimming or check, and null throws NullPointerException.
     */
    @Override
    public void notifySmartCpsEnabledChanged(String index, String value) {
        notifyChanged("smart.cps.${1}.enabled".replace("${1}", index), value, SettingsComponent.CHARGEPOINTSTATE, false, Config.SmartCpsEnabled, index);
    }

    /**
     * Unindexed; the key uses a hyphen where the Config name has none.
     */
    @Override
    public void notifyP1PortChanged(String value) {
        notifyChanged("P1-port", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.P1Port);
    }

    /**
     * Unindexed CHARGEPOINTSTATE entry.
     */
    @Override
    public void notifyDpmTypeChanged(String value) {
        notifyChanged("DpmType", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.DpmType);
    }

    /**
     * Unindexed; the hyphenated key is reported as written.
     */
    @Override
    public void notifyLoadbalancingModeChanged(String value) {
        notifyChanged("Loadbalancing-Mode", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.LoadbalancingMode);
    }

    /**
     * Last CHARGEPOINTSTATE method; unindexed and unobscured.
     */
    @Override
    public void notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(String value) {
        notifyChanged("master.expecting.ocpp.encoded.authorization.key", value, SettingsComponent.CHARGEPOINTSTATE, false, Config.MasterExpectingOCPPEncodedAuthorizationKey);
    }

    /**
     * First CONFIGPROFILE method; every method from here through the upgrade location one reports
     * under that component.
     */
    @Override
    public void notifyTimeZoneChanged(String value) {
        notifyChanged("time.zone", value, SettingsComponent.CONFIGPROFILE, false, Config.TimeZone);
    }

    /**
     * Unindexed, unobscured; events receive an empty list.
     */
    @Override
    public void notifyUkRegulationTamperMessagesEnabledChanged(String value) {
        notifyChanged("uk.regulation.tamper.messages.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.UkRegulationTamperMessagesEnabled);
    }

    /**
     * Unindexed; the value goes only to reportChangeConfig.
     */
    @Override
    public void notifySmartGridComplianceChanged(String value) {
        notifyChanged("smart.grid.compliance", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartGridCompliance);
    }

    /**
     * Key matches the Config name; no index.
     */
    @Override
    public void notifyDPM3x230vModeChanged(String value) {
        notifyChanged("DPM3x230vMode", value, SettingsComponent.CONFIGPROFILE, false, Config.DPM3x230vMode);
    }

    /**
     * Unindexed; events get Config.VendorConfigFilter only.
     */
    @Override
    public void notifyVendorConfigFilterChanged(String value) {
        notifyChanged("vendor.config.filter", value, SettingsComponent.CONFIGPROFILE, false, Config.VendorConfigFilter);
    }

    /**
     * Unindexed; the value is a String even though the name suggests a delay, and it is not parsed
     * here.
     */
    @Override
    public void notifySmartGridUKRegulationMaxDelayChanged(String value) {
        notifyChanged("smart.grid.uk.regulation.max.delay", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartGridUKRegulationMaxDelay);
    }

    /**
     * The key names a different concept than the method; listeners should link to
     * Config.MasterEnabled, whatever the key text.
     */
    @Override
    public void notifyMasterEnabledChanged(String value) {
        notifyChanged("smart.local.master", value, SettingsComponent.CONFIGPROFILE, false, Config.MasterEnabled);
    }

    /**
     * Unindexed; reported under a key that does not repeat the Config name.
     */
    @Override
    public void notifyRelaxedHeartbeatEnabledChanged(String value) {
        notifyChanged("smart.local.relaxed.heartbeat", value, SettingsComponent.CONFIGPROFILE, false, Config.RelaxedHeartbeatEnabled);
    }

    /**
     * Its key is the prefix of the token keys below, but only events linked to
     * PlugAndChargeEnabled are stamped.
     */
    @Override
    public void notifyPlugAndChargeEnabledChanged(String value) {
        notifyChanged("auth.open", value, SettingsComponent.CONFIGPROFILE, false, Config.PlugAndChargeEnabled);
    }

    /**
     * Unindexed token; the int-indexed notifyAuthOpenTokenChanged builds keys with one more
     * segment and stamps AuthOpenToken instead.
     */
    @Override
    public void notifyPlugAndChargeTokenChanged(String value) {
        notifyChanged("auth.open.token", value, SettingsComponent.CONFIGPROFILE, false, Config.PlugAndChargeToken);
    }

    /**
     * Key equals the Config name; no index.
     */
    @Override
    public void notifyAllowOfflineTxForUnknownIdChanged(String value) {
        notifyChanged("AllowOfflineTxForUnknownId", value, SettingsComponent.CONFIGPROFILE, false, Config.AllowOfflineTxForUnknownId);
    }

    /**
     * Unindexed; empty list for stamped events.
     */
    @Override
    public void notifyAuthorizationCacheEnabledChanged(String value) {
        notifyChanged("AuthorizationCacheEnabled", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthorizationCacheEnabled);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyAuthorizeRemoteTxRequestsChanged(String value) {
        notifyChanged("AuthorizeRemoteTxRequests", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthorizeRemoteTxRequests);
    }

    /**
     * Unindexed; the value is reported as a raw String.
     */
    @Override
    public void notifyBlinkRepeatChanged(String value) {
        notifyChanged("BlinkRepeat", value, SettingsComponent.CONFIGPROFILE, false, Config.BlinkRepeat);
    }

    /**
     * Unindexed; events get only the Config.
     */
    @Override
    public void notifyClockAlignedDataIntervalChanged(String value) {
        notifyChanged("ClockAlignedDataInterval", value, SettingsComponent.CONFIGPROFILE, false, Config.ClockAlignedDataInterval);
    }

    /**
     * Unindexed; no parsing of the value.
     */
    @Override
    public void notifyConnectionTimeOutChanged(String value) {
        notifyChanged("ConnectionTimeOut", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectionTimeOut);
    }

    /**
     * Key equals the Config name; no index.
     */
    @Override
    public void notifyHeartbeatIntervalChanged(String value) {
        notifyChanged("HeartbeatInterval", value, SettingsComponent.CONFIGPROFILE, false, Config.HeartbeatInterval);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyHeartBeatMonitorTimeoutThresholdChanged(String value) {
        notifyChanged("HeartBeatMonitorTimeoutThreshold", value, SettingsComponent.CONFIGPROFILE, false, Config.HeartBeatMonitorTimeoutThreshold);
    }

    /**
     * Unindexed; LightIntensityStandby further down is a separate Config.
     */
    @Override
    public void notifyLightIntensityChanged(String value) {
        notifyChanged("LightIntensity", value, SettingsComponent.CONFIGPROFILE, false, Config.LightIntensity);
    }

    /**
     * Unindexed; empty index list.
     */
    @Override
    public void notifyLocalAuthorizeOfflineChanged(String value) {
        notifyChanged("LocalAuthorizeOffline", value, SettingsComponent.CONFIGPROFILE, false, Config.LocalAuthorizeOffline);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyLocalPreAuthorizeChanged(String value) {
        notifyChanged("LocalPreAuthorize", value, SettingsComponent.CONFIGPROFILE, false, Config.LocalPreAuthorize);
    }

    /**
     * Unindexed; the value is not validated here.
     */
    @Override
    public void notifyMaxEnergyOnInvalidIdChanged(String value) {
        notifyChanged("MaxEnergyOnInvalidId", value, SettingsComponent.CONFIGPROFILE, false, Config.MaxEnergyOnInvalidId);
    }

    /**
     * Unindexed; events get Config.MeterValuesAlignedData only.
     */
    @Override
    public void notifyMeterValuesAlignedDataChanged(String value) {
        notifyChanged("MeterValuesAlignedData", value, SettingsComponent.CONFIGPROFILE, false, Config.MeterValuesAlignedData);
    }

    /**
     * Unindexed; separate from the aligned-data Config above.
     */
    @Override
    public void notifyMeterValuesSampledDataChanged(String value) {
        notifyChanged("MeterValuesSampledData", value, SettingsComponent.CONFIGPROFILE, false, Config.MeterValuesSampledData);
    }

    /**
     * Unindexed; the value is passed through as a String.
     */
    @Override
    public void notifyMeterValueSampleIntervalChanged(String value) {
        notifyChanged("MeterValueSampleInterval", value, SettingsComponent.CONFIGPROFILE, false, Config.MeterValueSampleInterval);
    }

    /**
     * Unindexed; empty index list.
     */
    @Override
    public void notifyMinimumStatusDurationChanged(String value) {
        notifyChanged("MinimumStatusDuration", value, SettingsComponent.CONFIGPROFILE, false, Config.MinimumStatusDuration);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyResetRetriesChanged(String value) {
        notifyChanged("ResetRetries", value, SettingsComponent.CONFIGPROFILE, false, Config.ResetRetries);
    }

    /**
     * Unindexed; events get only the Config.
     */
    @Override
    public void notifyStopTransactionOnEVSideDisconnectChanged(String value) {
        notifyChanged("StopTransactionOnEVSideDisconnect", value, SettingsComponent.CONFIGPROFILE, false, Config.StopTransactionOnEVSideDisconnect);
    }

    /**
     * Unindexed; empty list for stamped events.
     */
    @Override
    public void notifyStopTransactionOnInvalidIdChanged(String value) {
        notifyChanged("StopTransactionOnInvalidId", value, SettingsComponent.CONFIGPROFILE, false, Config.StopTransactionOnInvalidId);
    }

    /**
     * Unindexed; separate Config from MeterValuesAlignedData.
     */
    @Override
    public void notifyStopTxnAlignedDataChanged(String value) {
        notifyChanged("StopTxnAlignedData", value, SettingsComponent.CONFIGPROFILE, false, Config.StopTxnAlignedData);
    }

    /**
     * Unindexed; separate Config from MeterValuesSampledData.
     */
    @Override
    public void notifyStopTxnSampledDataChanged(String value) {
        notifyChanged("StopTxnSampledData", value, SettingsComponent.CONFIGPROFILE, false, Config.StopTxnSampledData);
    }

    /**
     * Unindexed; the value is not parsed.
     */
    @Override
    public void notifyTransactionMessageAttemptsChanged(String value) {
        notifyChanged("TransactionMessageAttempts", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionMessageAttempts);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTransactionMessageRetryIntervalChanged(String value) {
        notifyChanged("TransactionMessageRetryInterval", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionMessageRetryInterval);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyUnlockConnectorOnEVSideDisconnectChanged(String value) {
        notifyChanged("UnlockConnectorOnEVSideDisconnect", value, SettingsComponent.CONFIGPROFILE, false, Config.UnlockConnectorOnEVSideDisconnect);
    }

    /**
     * Unindexed; events get only Config.WebSocketPingInterval.
     */
    @Override
    public void notifyWebSocketPingIntervalChanged(String value) {
        notifyChanged("WebSocketPingInterval", value, SettingsComponent.CONFIGPROFILE, false, Config.WebSocketPingInterval);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyLocalAuthListEnabledChanged(String value) {
        notifyChanged("LocalAuthListEnabled", value, SettingsComponent.CONFIGPROFILE, false, Config.LocalAuthListEnabled);
    }

    /**
     * Obscured like the slave key, but unindexed and under CONFIGPROFILE, so the key
     * AuthorizationKey and its indexed forms fire different Configs.
     */
    @Override
    public void notifyAuthorizationKeyChanged(String value) {
        notifyChanged("AuthorizationKey", value, SettingsComponent.CONFIGPROFILE, true, Config.AuthorizationKey);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyCpoNameChanged(String value) {
        notifyChanged("CpoName", value, SettingsComponent.CONFIGPROFILE, false, Config.CpoName);
    }

    /**
     * Unindexed; empty index list.
     */
    @Override
    public void notifySecurityProfileChanged(String value) {
        notifyChanged("SecurityProfile", value, SettingsComponent.CONFIGPROFILE, false, Config.SecurityProfile);
    }

    /**
     * The four methods from here share a key prefix and each stamps its own Config.
     */
    @Override
    public void notifyExtensionPitpointCarstationairyMaxMinutesChanged(String value) {
        notifyChanged("extension.pitpoint.carstationairy.max.minutes", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionPitpointCarstationairyMaxMinutes);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyExtensionPitpointCarstationairyEnabledChanged(String value) {
        notifyChanged("extension.pitpoint.carstationairy.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionPitpointCarstationairyEnabled);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyExtensionPitpointCarstationairyBlinkcolorChanged(String value) {
        notifyChanged("extension.pitpoint.carstationairy.blinkcolor", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionPitpointCarstationairyBlinkcolor);
    }

    /**
     * Last of the shared-prefix group; unindexed.
     */
    @Override
    public void notifyExtensionPitpointCarstationairyActionChanged(String value) {
        notifyChanged("extension.pitpoint.carstationairy.action", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionPitpointCarstationairyAction);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyHttpEnableCompressionChanged(String value) {
        notifyChanged("http.enable.compression", value, SettingsComponent.CONFIGPROFILE, false, Config.HttpEnableCompression);
    }

    /**
     * Unindexed; the fallback and version 1.5 endpoint methods further down are separate Configs.
     */
    @Override
    public void notifyOcppEndpointLocationChanged(String value) {
        notifyChanged("ocpp.endpoint.location", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppEndpointLocation);
    }

    /**
     * The key is hyphenated and ends in the network kind; the APN counterpart further down is a
     * separate Config.
     */
    @Override
    public void notifyWiredBackOfficePathChanged(String value) {
        notifyChanged("BackOffice-Path-wired", value, SettingsComponent.CONFIGPROFILE, false, Config.WiredBackOfficePath);
    }

    /**
     * Pairs with the path method above; each stamps only its own Config.
     */
    @Override
    public void notifyWiredBackOfficeUrlChanged(String value) {
        notifyChanged("BackOffice-URL-wired", value, SettingsComponent.CONFIGPROFILE, false, Config.WiredBackOfficeUrl);
    }

    /**
     * Unindexed; the key is one word.
     */
    @Override
    public void notifyOcppChanged(String value) {
        notifyChanged("ocpp", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp);
    }

    /**
     * Example: index 1 gives intern.evcc.chipset.1 and the list [1]; every chipset index stamps
     * the same Config.
     */
    @Override
    public void notifyInternEvccChipsetChanged(int index1, String value) {
        notifyChanged("intern.evcc.chipset.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.InternEvccChipset, index1);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyScreenClassChanged(String value) {
        notifyChanged("screen.class", value, SettingsComponent.CONFIGPROFILE, false, Config.ScreenClass);
    }

    /**
     * Unindexed; the value is a String and is not checked as a port.
     */
    @Override
    public void notifyDriverComPortChanged(String value) {
        notifyChanged("driver.com.port", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverComPort);
    }

    /**
     * Unindexed; separate Config from the com port.
     */
    @Override
    public void notifyDriverSocketPortChanged(String value) {
        notifyChanged("driver.socket.port", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverSocketPort);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyDriverSchukoEvccPortChanged(String value) {
        notifyChanged("driver.schuko.evcc.port", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverSchukoEvccPort);
    }

    /**
     * Unindexed; separate from the driver com port Config.
     */
    @Override
    public void notifyRfidComPortChanged(String value) {
        notifyChanged("rfid.com.port", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidComPort);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidMappingChanged(String value) {
        notifyChanged("rfid.mapping", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidMapping);
    }

    /**
     * Unindexed; not parsed as a size here.
     */
    @Override
    public void notifyLccLogMaxFilesizeChanged(String value) {
        notifyChanged("lcc.log.max.filesize", value, SettingsComponent.CONFIGPROFILE, false, Config.LccLogMaxFilesize);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyLccLogMaxFilesChanged(String value) {
        notifyChanged("lcc.log.max.files", value, SettingsComponent.CONFIGPROFILE, false, Config.LccLogMaxFiles);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyModemForceHardResetIntervalChanged(String value) {
        notifyChanged("modem.force.hardReset.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.ModemForceHardResetInterval);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyDriverComTimeoutCommandChanged(String value) {
        notifyChanged("driver.com.timeout.command", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverComTimeoutCommand);
    }

    /**
     * Unindexed; the baud value is a String.
     */
    @Override
    public void notifyDriverComBaudChanged(String value) {
        notifyChanged("driver.com.baud", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverComBaud);
    }

    /**
     * Unindexed; separate from the driver baud Config.
     */
    @Override
    public void notifyRfidComBaudChanged(String value) {
        notifyChanged("rfid.com.baud", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidComBaud);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyChargepointUpgradeRequiredFreeMBChanged(String value) {
        notifyChanged("chargepoint.upgrade.required.free.MB", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointUpgradeRequiredFreeMB);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyLccLogMaxHoursKeepLogChanged(String value) {
        notifyChanged("lcc.log.max.hours.keep.log", value, SettingsComponent.CONFIGPROFILE, false, Config.LccLogMaxHoursKeepLog);
    }

    /**
     * The key keeps a dot inside the name; reported as written.
     */
    @Override
    public void notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(String value) {
        notifyChanged("ClockCtrlr.TimeAdjustmentReportingThreshold", value, SettingsComponent.CONFIGPROFILE, false, Config.ClockCtrlrTimeAdjustmentReportingThreshold);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyInternalSlaveHasMasterChanged(String value) {
        notifyChanged("internal.slave.has.master", value, SettingsComponent.CONFIGPROFILE, false, Config.InternalSlaveHasMaster);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyLogSoapChanged(String value) {
        notifyChanged("log.soap", value, SettingsComponent.CONFIGPROFILE, false, Config.LogSoap);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyLogGrizzlyChanged(String value) {
        notifyChanged("log.grizzly", value, SettingsComponent.CONFIGPROFILE, false, Config.LogGrizzly);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyUpgradeSlavesWithMasterChanged(String value) {
        notifyChanged("upgrade.slaves.with.master", value, SettingsComponent.CONFIGPROFILE, false, Config.UpgradeSlavesWithMaster);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySlaveAllowFindMasterChanged(String value) {
        notifyChanged("slave.allow.find.master", value, SettingsComponent.CONFIGPROFILE, false, Config.SlaveAllowFindMaster);
    }

    /**
     * Unindexed; DebugFiledescriptorsToken further down is a separate Config.
     */
    @Override
    public void notifyDebugFiledescriptorsChanged(String value) {
        notifyChanged("debug.filedescriptors", value, SettingsComponent.CONFIGPROFILE, false, Config.DebugFiledescriptors);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyDriverSchukoEvccCanChargeTogetherChanged(String value) {
        notifyChanged("driver.schuko.evcc.can.charge.together", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverSchukoEvccCanChargeTogether);
    }

    /**
     * Unindexed; the value is not parsed as a number here.
     */
    @Override
    public void notifySchukoSoftLimitCurrentAmpereChanged(String value) {
        notifyChanged("schuko.soft.limit.current.ampere", value, SettingsComponent.CONFIGPROFILE, false, Config.SchukoSoftLimitCurrentAmpere);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidMobibAsAbboChanged(String value) {
        notifyChanged("rfid.mobib.as.abbo", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidMobibAsAbbo);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyRfidDebugLoggingChanged(String value) {
        notifyChanged("rfid.debug.logging", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidDebugLogging);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidCanCommunicateChanged(String value) {
        notifyChanged("rfid.can.communicate", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidCanCommunicate);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyTokenConvertEndianChanged(String value) {
        notifyChanged("token.convert.endian", value, SettingsComponent.CONFIGPROFILE, false, Config.TokenConvertEndian);
    }

    /**
     * Unindexed; AdminWebLandingTnmSecured further down is a separate Config.
     */
    @Override
    public void notifyAdminWebLandingTnmEnabledChanged(String value) {
        notifyChanged("admin.web.landing.tnm.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebLandingTnmEnabled);
    }

    /**
     * Unindexed; the scheduled-off method below extends this key but stamps its own Config.
     */
    @Override
    public void notifyChargepointUpgradeAsBackprocessChanged(String value) {
        notifyChanged("chargepoint.upgrade.as.backprocess", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointUpgradeAsBackprocess);
    }

    /**
     * The parameter is named val here, with the same meaning as value elsewhere; reported
     * unobscured.
     */
    @Override
    public void notifyChargepointUpgradeAsBackprocessScheduledoffChanged(String val) {
        notifyChanged("chargepoint.upgrade.as.backprocess.scheduledoff", val, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointUpgradeAsBackprocessScheduledoff);
    }

    /**
     * Unindexed; the key mixes case and is reported as written.
     */
    @Override
    public void notifyAdminWebSecuredShouldallowLocalhostChanged(String val) {
        notifyChanged("admin.web.secured.shouldallowLocalhost", val, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebSecuredShouldallowLocalhost);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySecuritySshEnabledChanged(String val) {
        notifyChanged("security.ssh.enabled", val, SettingsComponent.CONFIGPROFILE, false, Config.SecuritySshEnabled);
    }

    /**
     * Unindexed; separate Config from the devices method below.
     */
    @Override
    public void notifyEthernetFixAutodetectAdvertiseChanged(String val) {
        notifyChanged("ethernet.fix.autodetect.advertise", val, SettingsComponent.CONFIGPROFILE, false, Config.EthernetFixAutodetectAdvertise);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyBoardNotRequiredServicesChanged(String val) {
        notifyChanged("board.not.required.services", val, SettingsComponent.CONFIGPROFILE, false, Config.BoardNotRequiredServices);
    }

    /**
     * Unindexed; shares a key prefix with the advertise method but not its Config.
     */
    @Override
    public void notifyEthernetFixAutodetectDevicesChanged(String val) {
        notifyChanged("ethernet.fix.autodetect.devices", val, SettingsComponent.CONFIGPROFILE, false, Config.EthernetFixAutodetectDevices);
    }

    /**
     * Unindexed; the size is passed as a String.
     */
    @Override
    public void notifyMemorySwapSizeChanged(String val) {
        notifyChanged("memory.swap.size", val, SettingsComponent.CONFIGPROFILE, false, Config.MemorySwapSize);
    }

    /**
     * Unindexed; separate from the swap size Config.
     */
    @Override
    public void notifyMemorySwapEnableChanged(String val) {
        notifyChanged("memory.swap.enable", val, SettingsComponent.CONFIGPROFILE, false, Config.MemorySwapEnable);
    }

    /**
     * The five methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyRfidCardPresentDiPinChanged(String val) {
        notifyChanged("rfid.card.present.di.pin", val, SettingsComponent.CONFIGPROFILE, false, Config.RfidCardPresentDiPin);
    }

    /**
     * Unindexed; part of the card-present group.
     */
    @Override
    public void notifyRfidCardPresentDiNormalopenChanged(String val) {
        notifyChanged("rfid.card.present.di.normalopen", val, SettingsComponent.CONFIGPROFILE, false, Config.RfidCardPresentDiNormalopen);
    }

    /**
     * Unindexed; part of the card-present group.
     */
    @Override
    public void notifyRfidCardPresentCheckIfInSessionChanged(String val) {
        notifyChanged("rfid.card.present.check.if.in.session", val, SettingsComponent.CONFIGPROFILE, false, Config.RfidCardPresentCheckIfInSession);
    }

    /**
     * Unindexed; part of the card-present group.
     */
    @Override
    public void notifyRfidCardPresentDiSettletimeChanged(String val) {
        notifyChanged("rfid.card.present.di.settletime", val, SettingsComponent.CONFIGPROFILE, false, Config.RfidCardPresentDiSettletime);
    }

    /**
     * Last of the card-present group; unindexed.
     */
    @Override
    public void notifyRfidCardPresentDiActionChanged(String val) {
        notifyChanged("rfid.card.present.di.action", val, SettingsComponent.CONFIGPROFILE, false, Config.RfidCardPresentDiAction);
    }

    /**
     * Unindexed; the plain latch button and normal-open methods below are separate Configs.
     */
    @Override
    public void notifyAuthOpenGpioLatchButtonDiChanged(String val) {
        notifyChanged("auth.open.gpio.latchButton.di", val, SettingsComponent.CONFIGPROFILE, false, Config.AuthOpenGpioLatchButtonDi);
    }

    /**
     * The three methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyGpioPCA95545AGPIOExtenderBusChanged(String val) {
        notifyChanged("gpio.PCA95545AGPIOExtender.bus", val, SettingsComponent.CONFIGPROFILE, false, Config.GpioPCA95545AGPIOExtenderBus);
    }

    /**
     * Unindexed; the address is a String here.
     */
    @Override
    public void notifyGpioPCA95545AGPIOExtenderAddressChanged(String val) {
        notifyChanged("gpio.PCA95545AGPIOExtender.address", val, SettingsComponent.CONFIGPROFILE, false, Config.GpioPCA95545AGPIOExtenderAddress);
    }

    /**
     * Last of the extender group; unindexed.
     */
    @Override
    public void notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(String val) {
        notifyChanged("gpio.PCA95545AGPIOExtender.wait.watcher", val, SettingsComponent.CONFIGPROFILE, false, Config.GpioPCA95545AGPIOExtenderWaitWatcher);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyGpioUseNioChanged(String val) {
        notifyChanged("gpio.use.nio", val, SettingsComponent.CONFIGPROFILE, false, Config.GpioUseNio);
    }

    /**
     * Its key is the prefix of the di and normalopen keys, yet it stamps only
     * AuthOpenGpioLatchButton.
     */
    @Override
    public void notifyAuthOpenGpioLatchButtonChanged(String val) {
        notifyChanged("auth.open.gpio.latchButton", val, SettingsComponent.CONFIGPROFILE, false, Config.AuthOpenGpioLatchButton);
    }

    /**
     * Unindexed; separate from the di and plain latch button Configs.
     */
    @Override
    public void notifyAuthOpenGpioLatchButtonNormalopenChanged(String val) {
        notifyChanged("auth.open.gpio.latchButton.normalopen", val, SettingsComponent.CONFIGPROFILE, false, Config.AuthOpenGpioLatchButtonNormalopen);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyAuthOpenErtu2GpioExtensionChanged(String val) {
        notifyChanged("auth.open.ertu2.gpio.extension", val, SettingsComponent.CONFIGPROFILE, false, Config.AuthOpenErtu2GpioExtension);
    }

    /**
     * Unindexed; the number in the key is literal text, not an index.
     */
    @Override
    public void notifyErtu2ModemSet18LowAgainChanged(String val) {
        notifyChanged("ertu2.modem.set.18.low.again", val, SettingsComponent.CONFIGPROFILE, false, Config.Ertu2ModemSet18LowAgain);
    }

    /**
     * Unindexed; the key drops the word break of the Config name.
     */
    @Override
    public void notifyEth1SetFixedChanged(String val) {
        notifyChanged("eth1.setfixed", val, SettingsComponent.CONFIGPROFILE, false, Config.Eth1SetFixed);
    }

    /**
     * Unindexed; the normal-open parking bay method further down is a separate Config.
     */
    @Override
    public void notifyNexansExtensionParkingbayEnabledChanged(String val) {
        notifyChanged("nexans.extension.parkingbay.enabled", val, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionParkingbayEnabled);
    }

    /**
     * Unindexed; the IP is passed as a String without checks.
     */
    @Override
    public void notifyMasterIpChanged(String val) {
        notifyChanged("master.ip", val, SettingsComponent.CONFIGPROFILE, false, Config.MasterIp);
    }

    /**
     * Key equals the Config name; no index.
     */
    @Override
    public void notifyMaxAmperagePerHourChanged(String val) {
        notifyChanged("MaxAmperagePerHour", val, SettingsComponent.CONFIGPROFILE, false, Config.MaxAmperagePerHour);
    }

    /**
     * Hyphenated key; the activate method below stamps a different Config.
     */
    @Override
    public void notifyChameleonMinCurrentChanged(String val) {
        notifyChanged("Chameleon-MinCurrent", val, SettingsComponent.CONFIGPROFILE, false, Config.ChameleonMinCurrent);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyChargepointSingleConnectorCanChargeChanged(String val) {
        notifyChanged("chargepoint.single.connector.can.charge", val, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointSingleConnectorCanCharge);
    }

    /**
     * Separate Config from the min-current value above; each fires its own links.
     */
    @Override
    public void notifyActivateChameleonMinCurrentChanged(String val) {
        notifyChanged("Activate-Chameleon-MinCurrent", val, SettingsComponent.CONFIGPROFILE, false, Config.ActivateChameleonMinCurrent);
    }

    /**
     * Example: index 2 gives connector.evcc.2.version and the list [2]; the index sits mid-key.
     */
    @Override
    public void notifyConnectorEvccVersionChanged(int index1, String val) {
        notifyChanged("connector.evcc.${1}.version".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccVersion, index1);
    }

    /**
     * Example: index 1 gives auth.open.token.1 and [1]; this stamps AuthOpenToken, never
     * PlugAndChargeToken.
     */
    @Override
    public void notifyAuthOpenTokenChanged(int index1, String val) {
        notifyChanged("auth.open.token.${1}".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.AuthOpenToken, index1);
    }

    /**
     * Example: index 3 gives connector.evcc.3.config and [3]; the unindexed method below stamps
     * ConnectorEvccConfig instead.
     */
    @Override
    public void notifyConnectorEvccMultiConfigChanged(int index1, String val) {
        notifyChanged("connector.evcc.${1}.config".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccMultiConfig, index1);
    }

    /**
     * Unindexed counterpart of the method above; its events get an empty list.
     */
    @Override
    public void notifyConnectorEvccConfigChanged(String val) {
        notifyChanged("connector.evcc.config", val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccConfig);
    }

    /**
     * Example: index 1 gives Connector1-Lock-set, with the number joined to the word, and the list
     * [1].
     */
    @Override
    public void notifyConnectorLockSetChanged(int index1, String val) {
        notifyChanged("Connector${1}-Lock-set".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorLockSet, index1);
    }

    /**
     * Example: index 2 gives connector.phases.supported.2 and [2].
     */
    @Override
    public void notifyConnectorPhasesSupportedChanged(int index1, String val) {
        notifyChanged("connector.phases.supported.${1}".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorPhasesSupported, index1);
    }

    /**
     * Example: index 1 gives connector.phaseOffset.1 and [1].
     */
    @Override
    public void notifyConnectorPhaseOffsetChanged(int index1, String val) {
        notifyChanged("connector.phaseOffset.${1}".replace("${1}", String.valueOf(index1)), val, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorPhaseOffset, index1);
    }

    /**
     * Unindexed; the close timeout and unplug timeout methods further down are separate Configs.
     */
    @Override
    public void notifyIziviaExtensionDoorCloseTxtimeoutChanged(String val) {
        notifyChanged("izivia.extension.door.close.txtimeout", val, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorCloseTxtimeout);
    }

    /**
     * The parameter switches back to value; unindexed.
     */
    @Override
    public void notifyClockAlignedDataSamplingChanged(String value) {
        notifyChanged("ClockAlignedDataSampling", value, SettingsComponent.CONFIGPROFILE, false, Config.ClockAlignedDataSampling);
    }

    /**
     * Unindexed; the enabled method below stamps a separate Config.
     */
    @Override
    public void notifyDc6maChanged(String value) {
        notifyChanged("dc.6ma", value, SettingsComponent.CONFIGPROFILE, false, Config.Dc6ma);
    }

    /**
     * The key adds .enabled to the previous one; the Configs stay separate.
     */
    @Override
    public void notifyDC6mADetectionEnabledChanged(String value) {
        notifyChanged("dc.6ma.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.DC6mADetectionEnabled);
    }

    /**
     * Unindexed; the enabled method further down is a separate Config.
     */
    @Override
    public void notifyConnectorDriverAutotestIntervalChanged(String value) {
        notifyChanged("connector.driver.autotest.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorDriverAutotestInterval);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyMode3MaxCpVoltageDeviationChanged(String value) {
        notifyChanged("mode3.max.cp.voltage.deviation", value, SettingsComponent.CONFIGPROFILE, false, Config.Mode3MaxCpVoltageDeviation);
    }

    /**
     * Example: index 2 gives connector.on.2 and [2]; every connector shares Config.ConnectorOn.
     */
    @Override
    public void notifyConnectorOnChanged(int index1, String value) {
        notifyChanged("connector.on.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorOn, index1);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyIziviaExtensionDoorEnabledChanged(String value) {
        notifyChanged("izivia.extension.door.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorEnabled);
    }

    /**
     * Unindexed; the retrieve method below extends this key with its own Config.
     */
    @Override
    public void notifyMetervaluesEveryIntervalInTheHourChanged(String value) {
        notifyChanged("metervalues.every.interval.in.the.hour", value, SettingsComponent.CONFIGPROFILE, false, Config.MetervaluesEveryIntervalInTheHour);
    }

    /**
     * Unindexed; shares a prefix with the previous key only.
     */
    @Override
    public void notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(String value) {
        notifyChanged("metervalues.every.interval.in.the.hour.retrieve", value, SettingsComponent.CONFIGPROFILE, false, Config.MetervaluesEveryIntervalInTheHourRetrieve);
    }

    /**
     * Unindexed; separate from ConnectorEvccConfig.
     */
    @Override
    public void notifyConnectorEvccConfigEnabledChanged(String value) {
        notifyChanged("connector.evcc.config.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccConfigEnabled);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyConnectorEvccResetFramChanged(String value) {
        notifyChanged("connector.evcc.reset.fram", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccResetFram);
    }

    /**
     * Unindexed; the digit in the key is literal text.
     */
    @Override
    public void notifyConnectorExtensionDo3TransactionChanged(String value) {
        notifyChanged("connector.extension.do3.transaction", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorExtensionDo3Transaction);
    }

    /**
     * The three percent methods each stamp their own Config; the numbers are part of the key text.
     */
    @Override
    public void notifyDisable105percentChanged(String value) {
        notifyChanged("Disable105percent", value, SettingsComponent.CONFIGPROFILE, false, Config.Disable105percent);
    }

    /**
     * Unindexed; part of the percent group.
     */
    @Override
    public void notifyDisable110percentChanged(String value) {
        notifyChanged("Disable110percent", value, SettingsComponent.CONFIGPROFILE, false, Config.Disable110percent);
    }

    /**
     * Unindexed; last of the percent group.
     */
    @Override
    public void notifyDisable120percentChanged(String value) {
        notifyChanged("Disable120percent", value, SettingsComponent.CONFIGPROFILE, false, Config.Disable120percent);
    }

    /**
     * The key has a fixed text prefix and contains spaces; reportChangeConfig gets it exactly as
     * written.
     */
    @Override
    public void notifyAbortConcurrentTxChanged(String value) {
        notifyChanged("virtual config AbortConcurrentTx", value, SettingsComponent.CONFIGPROFILE, false, Config.AbortConcurrentTx);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyShuntWeldingChanged(String value) {
        notifyChanged("shunt.welding", value, SettingsComponent.CONFIGPROFILE, false, Config.ShuntWelding);
    }

    /**
     * The key uses a hyphen; reported as written.
     */
    @Override
    public void notifyZEReadyChanged(String value) {
        notifyChanged("ZE-ready", value, SettingsComponent.CONFIGPROFILE, false, Config.ZEReady);
    }

    /**
     * Unindexed; shares a prefix with the interval method above only.
     */
    @Override
    public void notifyConnectorDriverAutotestEnabledChanged(String value) {
        notifyChanged("connector.driver.autotest.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorDriverAutotestEnabled);
    }

    /**
     * The heartbeat check methods from here each stamp their own Config, though their keys share a
     * prefix.
     */
    @Override
    public void notifyDriverCheckHeartbeatsRestartsChanged(String value) {
        notifyChanged("driver.check.heartbeats.restarts", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeatsRestarts);
    }

    /**
     * Unindexed; part of the heartbeat check group.
     */
    @Override
    public void notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(String value) {
        notifyChanged("driver.check.heartbeats.maxtime.missed.times", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeatsMaxtimeMissedTimes);
    }

    /**
     * Unindexed; part of the heartbeat check group.
     */
    @Override
    public void notifyDriverCheckHeartbeatsIntervalChanged(String value) {
        notifyChanged("driver.check.heartbeats.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeatsInterval);
    }

    /**
     * Its key is a prefix of the times method above, but the Configs are separate.
     */
    @Override
    public void notifyDriverCheckHeartbeatsMaxtimeMissedChanged(String value) {
        notifyChanged("driver.check.heartbeats.maxtime.missed", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeatsMaxtimeMissed);
    }

    /**
     * Unindexed; part of the heartbeat check group.
     */
    @Override
    public void notifyDriverCheckHeartbeatsMaxrestartsChanged(String value) {
        notifyChanged("driver.check.heartbeats.maxrestarts", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeatsMaxrestarts);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyBrokenPenDetectionChanged(String value) {
        notifyChanged("broken.pen.detection", value, SettingsComponent.CONFIGPROFILE, false, Config.BrokenPenDetection);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyUsePpAsCableDetectionChanged(String value) {
        notifyChanged("use.pp.as.cable.detection", value, SettingsComponent.CONFIGPROFILE, false, Config.UsePpAsCableDetection);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyMustSendTokensOfEvccChanged(String value) {
        notifyChanged("must.send.tokens.of.evcc", value, SettingsComponent.CONFIGPROFILE, false, Config.MustSendTokensOfEvcc);
    }

    /**
     * The key is the bare prefix of the heartbeat check group; stamps only DriverCheckHeartbeats.
     */
    @Override
    public void notifyDriverCheckHeartbeatsChanged(String value) {
        notifyChanged("driver.check.heartbeats", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverCheckHeartbeats);
    }

    /**
     * Unindexed; separate from the ConnectorEvccDiodeCheck Configs.
     */
    @Override
    public void notifyDisableDiodeCheckChanged(String value) {
        notifyChanged("disable.diode.check", value, SettingsComponent.CONFIGPROFILE, false, Config.DisableDiodeCheck);
    }

    /**
     * Unindexed; the digit and unit in the key are literal text.
     */
    @Override
    public void notifyConnectorDriverAutotestEvccdriver6maEnableChanged(String value) {
        notifyChanged("connector.driver.autotest.evccdriver.6ma.enable", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorDriverAutotestEvccdriver6maEnable);
    }

    /**
     * Unindexed; the three methods from here share a key prefix.
     */
    @Override
    public void notifyTnmBleSeries2AuthorizationEnabledChanged(String value) {
        notifyChanged("tnm.ble.series2.authorization.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmBleSeries2AuthorizationEnabled);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyTnmBleSeries2DevelopmentEnabledChanged(String value) {
        notifyChanged("tnm.ble.series2.development.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmBleSeries2DevelopmentEnabled);
    }

    /**
     * Unindexed; last of the shared-prefix group.
     */
    @Override
    public void notifyTnmBleSeries2AuthorizationWifiIdentityChanged(String value) {
        notifyChanged("tnm.ble.series2.authorization.wifi.identity", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmBleSeries2AuthorizationWifiIdentity);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyChargePointIdChanged(String value) {
        notifyChanged("ChargePointId", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargePointId);
    }

    /**
     * Unindexed; the URL is not validated here.
     */
    @Override
    public void notifySmartMasterOcppEndpointUrlChanged(String value) {
        notifyChanged("smart.master.ocpp.endpoint.url", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterOcppEndpointUrl);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyPlugAndChargeIdentifierChanged(String value) {
        notifyChanged("PlugAndChargeIdentifier", value, SettingsComponent.CONFIGPROFILE, false, Config.PlugAndChargeIdentifier);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyAppChargepointContractMaxAmpPerPhaseChanged(String value) {
        notifyChanged("app.chargepoint.contract.max.amp.per.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.AppChargepointContractMaxAmpPerPhase);
    }

    /**
     * Unindexed; the Multi method further down stamps a separate Config.
     */
    @Override
    public void notifyConnectorEvccLockmotorChanged(String value) {
        notifyChanged("connector.evcc.lockmotor", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccLockmotor);
    }

    /**
     * Unindexed; the per-connector method further down is a separate Config.
     */
    @Override
    public void notifyChargepointPhaseChanged(String value) {
        notifyChanged("chargepoint.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointPhase);
    }

    /**
     * Hyphenated key; unindexed.
     */
    @Override
    public void notifyPhaseConnectedChanged(String value) {
        notifyChanged("Phase-Connected", value, SettingsComponent.CONFIGPROFILE, false, Config.PhaseConnected);
    }

    /**
     * The key keeps a capital letter mid-key and is reported as written.
     */
    @Override
    public void notifySmartExternalLimitMultiDevicesChanged(String value) {
        notifyChanged("smart.external.limit.Multi.devices", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitMultiDevices);
    }

    /**
     * Unindexed; separate from the multi devices Config.
     */
    @Override
    public void notifySmartExternalLimitDeviceChanged(String value) {
        notifyChanged("smart.external.limit.device", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitDevice);
    }

    /**
     * Unindexed; separate from DebugFiledescriptors.
     */
    @Override
    public void notifyDebugFiledescriptorsTokenChanged(String value) {
        notifyChanged("debug.filedescriptors.token", value, SettingsComponent.CONFIGPROFILE, false, Config.DebugFiledescriptorsToken);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyIziviaExtensionFuseDetectionChanged(String value) {
        notifyChanged("izivia.extension.fuse.detection", value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionFuseDetection);
    }

    /**
     * Unindexed; separate from the parking bay enabled Config.
     */
    @Override
    public void notifyNexansExtensionParkingbayNormalOpenChanged(String value) {
        notifyChanged("nexans.extension.parkingbay.normalOpen", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionParkingbayNormalOpen);
    }

    /**
     * The keydoor methods from here each stamp their own Config.
     */
    @Override
    public void notifyNexansExtensionKeydoorEnabledChanged(String value) {
        notifyChanged("nexans.extension.keydoor.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionKeydoorEnabled);
    }

    /**
     * Unindexed; part of the keydoor group.
     */
    @Override
    public void notifyNexansExtensionKeydoorNormalopenChanged(String value) {
        notifyChanged("nexans.extension.keydoor.normalopen", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionKeydoorNormalopen);
    }

    /**
     * Unindexed; the time is passed as a String.
     */
    @Override
    public void notifyNexansExtensionKeydoorAutocloseTimeChanged(String value) {
        notifyChanged("nexans.extension.keydoor.autoclose.time", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionKeydoorAutocloseTime);
    }

    /**
     * The door methods from here each stamp their own Config.
     */
    @Override
    public void notifyNexansExtensionDoorEnabledChanged(String value) {
        notifyChanged("nexans.extension.door.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorEnabled);
    }

    /**
     * Unindexed; separate from the do normal-open Config below.
     */
    @Override
    public void notifyNexansExtensionDoorDiNormalopenChanged(String value) {
        notifyChanged("nexans.extension.door.di.normalopen", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorDiNormalopen);
    }

    /**
     * Unindexed; part of the door group.
     */
    @Override
    public void notifyNexansExtensionDoorDoNormalopenChanged(String value) {
        notifyChanged("nexans.extension.door.do.normalopen", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorDoNormalopen);
    }

    /**
     * Unindexed; the time is passed as a String.
     */
    @Override
    public void notifyNexansExtensionDoorAutocloseTimeChanged(String value) {
        notifyChanged("nexans.extension.door.autoclose.time", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorAutocloseTime);
    }

    /**
     * The four methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyTnmLocalappJwtDisabledRoleChanged(String value) {
        notifyChanged("tnm.localapp.jwt.disabled.role", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmLocalappJwtDisabledRole);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyTnmLocalappJwtEnabledChanged(String value) {
        notifyChanged("tnm.localapp.jwt.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmLocalappJwtEnabled);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyTnmLocalappJwtOperatorLastiatChanged(String value) {
        notifyChanged("tnm.localapp.jwt.operator.lastiat", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmLocalappJwtOperatorLastiat);
    }

    /**
     * Unindexed; the seconds value is not parsed here.
     */
    @Override
    public void notifyTnmLocalappJwtInstallerIatValidSecondsChanged(String value) {
        notifyChanged("tnm.localapp.jwt.installer.iat.valid.seconds", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmLocalappJwtInstallerIatValidSeconds);
    }

    /**
     * Unindexed; the address is passed as given.
     */
    @Override
    public void notifyFtpServerAddressChanged(String value) {
        notifyChanged("ftp.server.address", value, SettingsComponent.CONFIGPROFILE, false, Config.FtpServerAddress);
    }

    /**
     * Unindexed; separate from the server address Config.
     */
    @Override
    public void notifyFtpServerSystemhostChanged(String value) {
        notifyChanged("ftp.server.systemhost", value, SettingsComponent.CONFIGPROFILE, false, Config.FtpServerSystemhost);
    }

    /**
     * The three methods from here share a key prefix with a capitalised segment.
     */
    @Override
    public void notifySmartExternalLimitPhoenixRestRequestIntervalChanged(String value) {
        notifyChanged("smart.external.limit.PhoenixRest.request.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitPhoenixRestRequestInterval);
    }

    /**
     * The key segment differs from the Config name's middle word; matching is by Config alone.
     */
    @Override
    public void notifySmartExternalLimitPhoenixPhaseRotationChanged(String value) {
        notifyChanged("smart.external.limit.PhoenixRest.phase.rotation", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitPhoenixPhaseRotation);
    }

    /**
     * Unindexed; last of the shared-prefix group.
     */
    @Override
    public void notifySmartExternalLimitPhoenixRestUrlEndpointChanged(String value) {
        notifyChanged("smart.external.limit.PhoenixRest.rest.url.endpoint", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitPhoenixRestUrlEndpoint);
    }

    /**
     * The methods from here through the 3-way software one share a key prefix; each stamps its own
     * Config.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakEnabledChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakEnabled);
    }

    /**
     * Unindexed; part of the on/off-peak group.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakNormalOpenChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.normalOpen", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakNormalOpen);
    }

    /**
     * The key ends in connectorID while the Config ends in Connector; matching is by Config.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakConnectorChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.connectorID", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakConnector);
    }

    /**
     * Unindexed; part of the on/off-peak group.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakIntervalChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakInterval);
    }

    /**
     * Unindexed; part of the on/off-peak group.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.limit.onPeak", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakLimitOnPeak);
    }

    /**
     * Unindexed; part of the on/off-peak group.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeakSourceChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.source", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeakSource);
    }

    /**
     * Unindexed; the software variant below extends this key with its own Config.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeak3WayChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.3way", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeak3Way);
    }

    /**
     * Unindexed; last of the on/off-peak group.
     */
    @Override
    public void notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(String value) {
        notifyChanged("smart.external.limit.OnOffPeak.3way.software", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitOnOffPeak3WaySoftware);
    }

    /**
     * The three methods from here share a mixed-case key prefix.
     */
    @Override
    public void notifySmartExternalLimitEdlbPhaseRotationChanged(String value) {
        notifyChanged("smart.external.limit.eDLB.phase.rotation", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitEdlbPhaseRotation);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifySmartExternalLimitEdlbIntervalChanged(String value) {
        notifyChanged("smart.external.limit.eDLB.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitEdlbInterval);
    }

    /**
     * Unindexed; last of the shared-prefix group.
     */
    @Override
    public void notifySmartExternalLimitEdlbSerialChanged(String value) {
        notifyChanged("smart.external.limit.eDLB.serial", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitEdlbSerial);
    }

    /**
     * The key has an extra device segment not in the Config name.
     */
    @Override
    public void notifySmartExternalLimitModbusAddressChanged(String value) {
        notifyChanged("smart.external.limit.Modbus.device.address", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitModbusAddress);
    }

    /**
     * Unindexed; shares the device segment with the address key.
     */
    @Override
    public void notifySmartExternalLimitModbusInterfaceChanged(String value) {
        notifyChanged("smart.external.limit.Modbus.device.interface", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitModbusInterface);
    }

    /**
     * Unindexed; no device segment in this key.
     */
    @Override
    public void notifySmartExternalLimitModbusIntervalChanged(String value) {
        notifyChanged("smart.external.limit.Modbus.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitModbusInterval);
    }

    /**
     * The key lacks a word that the Config name contains; events are matched by the Config
     * constant only.
     */
    @Override
    public void notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(String value) {
        notifyChanged("internal.network.dnsmasq.check.nameserver.override", value, SettingsComponent.CONFIGPROFILE, false, Config.InternalNetworkDnsmasqChecktcpnameserverOverride);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyFtpConnKeepaliveNoopChanged(String value) {
        notifyChanged("ftp.conn.keepalive.noop", value, SettingsComponent.CONFIGPROFILE, false, Config.FtpConnKeepaliveNoop);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyDiagFtpUploadAllowRestartChanged(String value) {
        notifyChanged("diag.ftp.upload.allow.restart", value, SettingsComponent.CONFIGPROFILE, false, Config.DiagFtpUploadAllowRestart);
    }

    /**
     * Unindexed; the reboot-after method further down is a separate Config.
     */
    @Override
    public void notifyOcppReconnectMaxretriesBeforeRebootChanged(String value) {
        notifyChanged("ocpp.reconnect.maxretriesBeforeReboot", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppReconnectMaxretriesBeforeReboot);
    }

    /**
     * Unindexed; separate from the between-retry wait Config further down.
     */
    @Override
    public void notifyOcppMinWaitRebootReconnectProcedureChanged(String value) {
        notifyChanged("ocpp.min.wait.reboot.reconnect.procedure", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppMinWaitRebootReconnectProcedure);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalAuthorizationKeySourceChanged(String value) {
        notifyChanged("smart.local.authorization.key.source", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalAuthorizationKeySource);
    }

    /**
     * Unindexed; the ignore method below is a separate Config.
     */
    @Override
    public void notifyInternalAlreadybootedOnceChanged(String value) {
        notifyChanged("internal.alreadybootedOnce", value, SettingsComponent.CONFIGPROFILE, false, Config.InternalAlreadybootedOnce);
    }

    /**
     * Unindexed; separate from the already-booted flag above.
     */
    @Override
    public void notifyIgnoreAlreadybootedOnceChanged(String value) {
        notifyChanged("ignore.alreadybootedOnce", value, SettingsComponent.CONFIGPROFILE, false, Config.IgnoreAlreadybootedOnce);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyOcppReconnectRebootAfterChanged(String value) {
        notifyChanged("ocpp.reconnect.reboot.after", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppReconnectRebootAfter);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppEthFallbackGprsTriesEthernetChanged(String value) {
        notifyChanged("ocpp.eth.fallback.gprs.tries.ethernet", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppEthFallbackGprsTriesEthernet);
    }

    /**
     * Unindexed; the key keeps its mixed case as written.
     */
    @Override
    public void notifyOcppError6maDCAsDCfaultDetectedChanged(String value) {
        notifyChanged("ocpp.error.6maDC.as.DCfaultDetected", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppError6maDCAsDCfaultDetected);
    }

    /**
     * Integer.valueOf boxes the index explicitly, which gives the same list element as autoboxing:
     * index 4 gives ocpp.15.spectre.4 and [4].
     */
    @Override
    public void notifyOcpp15SpectreChanged(int index1, String value) {
        notifyChanged("ocpp.15.spectre.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp15Spectre, Integer.valueOf(index1));
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppInternalAutodetectedVersionChanged(String value) {
        notifyChanged("ocpp.internal.autodetected.version", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppInternalAutodetectedVersion);
    }

    /**
     * The four methods from here share a key prefix.
     */
    @Override
    public void notifyScreenSerialPortChanged(String value) {
        notifyChanged("screen.serial.port", value, SettingsComponent.CONFIGPROFILE, false, Config.ScreenSerialPort);
    }

    /**
     * Unindexed; the baudrate is a String.
     */
    @Override
    public void notifyScreenSerialBaudrateChanged(String value) {
        notifyChanged("screen.serial.baudrate", value, SettingsComponent.CONFIGPROFILE, false, Config.ScreenSerialBaudrate);
    }

    /**
     * Unindexed; the provider2 method below is a separate Config.
     */
    @Override
    public void notifyScreenSerialMessageInfraProviderChanged(String value) {
        notifyChanged("screen.serial.messageInfraProvider", value, SettingsComponent.CONFIGPROFILE, false, Config.ScreenSerialMessageInfraProvider);
    }

    /**
     * The digit at the key's end is literal text, not an index.
     */
    @Override
    public void notifyScreenSerialMessageInfraProvider2Changed(String value) {
        notifyChanged("screen.serial.messageInfraProvider2", value, SettingsComponent.CONFIGPROFILE, false, Config.ScreenSerialMessageInfraProvider2);
    }

    /**
     * Not obscured, unlike the three password methods in this SSL group.
     */
    @Override
    public void notifyJavaxNetSslKeyChanged(String value) {
        notifyChanged("javax.net.ssl.key", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslKey);
    }

    /**
     * Unobscured; the certificate value is passed as given.
     */
    @Override
    public void notifyJavaxNetSslCertChanged(String value) {
        notifyChanged("javax.net.ssl.cert", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslCert);
    }

    /**
     * Unindexed; the key's mixed case is reported as written.
     */
    @Override
    public void notifySSLTrustManagerFactoryAlgorithmChanged(String value) {
        notifyChanged("ssl.TrustManagerFactory.algorithm", value, SettingsComponent.CONFIGPROFILE, false, Config.SSLTrustManagerFactoryAlgorithm);
    }

    /**
     * Unindexed; separate from the trust manager algorithm Config.
     */
    @Override
    public void notifySSLKeyManagerFactoryAlgorithmChanged(String value) {
        notifyChanged("ssl.KeyManagerFactory.algorithm", value, SettingsComponent.CONFIGPROFILE, false, Config.SSLKeyManagerFactoryAlgorithm);
    }

    /**
     * One of the three SSL methods that report obscured.
     */
    @Override
    public void notifyJavaxNetSslKeyPasswordChanged(String value) {
        notifyChanged("javax.net.ssl.keyPassword", value, SettingsComponent.CONFIGPROFILE, true, Config.JavaxNetSslKeyPassword);
    }

    /**
     * Unobscured; separate from the trust store type Config.
     */
    @Override
    public void notifyJavaxNetSslKeyStoreTypeChanged(String value) {
        notifyChanged("javax.net.ssl.keyStoreType", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslKeyStoreType);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyJavaxNetSslKeyStoreProviderChanged(String value) {
        notifyChanged("javax.net.ssl.keyStoreProvider", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslKeyStoreProvider);
    }

    /**
     * Unobscured, although the password method below is obscured.
     */
    @Override
    public void notifyJavaxNetSslKeyStoreChanged(String value) {
        notifyChanged("javax.net.ssl.keyStore", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslKeyStore);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyJavaxNetSslKeyStorePasswordChanged(String value) {
        notifyChanged("javax.net.ssl.keyStorePassword", value, SettingsComponent.CONFIGPROFILE, true, Config.JavaxNetSslKeyStorePassword);
    }

    /**
     * Unindexed; the truststore counterpart further down is a separate Config.
     */
    @Override
    public void notifyKeystoreImplementationChanged(String value) {
        notifyChanged("keystore.implementation", value, SettingsComponent.CONFIGPROFILE, false, Config.KeystoreImplementation);
    }

    /**
     * Unobscured; mirrors the key store type method.
     */
    @Override
    public void notifyJavaxNetSslTrustStoreTypeChanged(String value) {
        notifyChanged("javax.net.ssl.trustStoreType", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslTrustStoreType);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyJavaxNetSslTrustStoreProviderChanged(String value) {
        notifyChanged("javax.net.ssl.trustStoreProvider", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslTrustStoreProvider);
    }

    /**
     * Unobscured, while the password method below is obscured.
     */
    @Override
    public void notifyJavaxNetSslTrustStoreChanged(String value) {
        notifyChanged("javax.net.ssl.trustStore", value, SettingsComponent.CONFIGPROFILE, false, Config.JavaxNetSslTrustStore);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyJavaxNetSslTrustStorePasswordChanged(String value) {
        notifyChanged("javax.net.ssl.trustStorePassword", value, SettingsComponent.CONFIGPROFILE, true, Config.JavaxNetSslTrustStorePassword);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTruststoreImplementationChanged(String value) {
        notifyChanged("truststore.implementation", value, SettingsComponent.CONFIGPROFILE, false, Config.TruststoreImplementation);
    }

    /**
     * Hyphenated key; reported as written.
     */
    @Override
    public void notifyInstallationMaxCurrentLowerBoundEnabledChanged(String value) {
        notifyChanged("Installation-MaxCurrent-LowerBound-Enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.InstallationMaxCurrentLowerBoundEnabled);
    }

    /**
     * The four methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifySmartExternalLimitP1OverEvccVersionChanged(String value) {
        notifyChanged("smart.external.limit.P1OverEvcc.version", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1OverEvccVersion);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifySmartExternalLimitP1OverEvccIntervalChanged(String value) {
        notifyChanged("smart.external.limit.P1OverEvcc.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1OverEvccInterval);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifySmartExternalLimitP1OverEvccPhaseRotationChanged(String value) {
        notifyChanged("smart.external.limit.P1OverEvcc.phase.rotation", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1OverEvccPhaseRotation);
    }

    /**
     * The parameter is named id but is the value, not an index; events still get an empty list.
     */
    @Override
    public void notifySmartExternalLimitP1OverEvccConnectorChanged(String id) {
        notifyChanged("smart.external.limit.P1OverEvcc.connectorID", id, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1OverEvccConnector);
    }

    /**
     * The parameter name differs but the value is handled like every other; unindexed.
     */
    @Override
    public void notifySmartExternalLimitP1VersionChanged(String P1Version) {
        notifyChanged("smart.external.limit.P1.version", P1Version, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1Version);
    }

    /**
     * Unindexed; the device String is passed as given.
     */
    @Override
    public void notifySmartExternalLimitP1DeviceChanged(String P1Device) {
        notifyChanged("smart.external.limit.P1.device", P1Device, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1Device);
    }

    /**
     * Unindexed; the parameter is the value.
     */
    @Override
    public void notifySmartExternalLimitP1IntervalChanged(String deviceInterval) {
        notifyChanged("smart.external.limit.P1.interval", deviceInterval, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1Interval);
    }

    /**
     * Unindexed; the delay is a String.
     */
    @Override
    public void notifySmartExternalLimitP1InitialDelayChanged(String initialDelay) {
        notifyChanged("smart.external.limit.P1.initialDelay", initialDelay, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitP1InitialDelay);
    }

    /**
     * Unindexed; separate from NetworkConfigPreset further down.
     */
    @Override
    public void notifyConfigPresetChanged(String configPreset) {
        notifyChanged("config.preset", configPreset, SettingsComponent.CONFIGPROFILE, false, Config.ConfigPreset);
    }

    /**
     * The parameter name ends in Changed but holds the new value.
     */
    @Override
    public void notifySmartLocalRequestStateIntervalChanged(String smartLocalRequestStateIntervalChanged) {
        notifyChanged("smart.local.request.state.interval", smartLocalRequestStateIntervalChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalRequestStateInterval);
    }

    /**
     * Unindexed; the parameter holds the value.
     */
    @Override
    public void notifySmartLocalRequestDelayStartupChanged(String smartLocalRequestDelayStartupChanged) {
        notifyChanged("smart.local.request.delay.startup", smartLocalRequestDelayStartupChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalRequestDelayStartup);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalLogStateIntervalChanged(String smartLogStateIntervalChanged) {
        notifyChanged("smart.local.log.state.interval", smartLogStateIntervalChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalLogStateInterval);
    }

    /**
     * The parameter name differs from the method name, but it holds the value.
     */
    @Override
    public void notifySmartLocalUsageHistoryGatheringTimeChanged(String smartLoadBalancerUsageHistoryGatheringTimeChanged) {
        notifyChanged("smart.local.usage.history.gathering.time", smartLoadBalancerUsageHistoryGatheringTimeChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageHistoryGatheringTime);
    }

    /**
     * Unindexed; separate from the gathering time Config.
     */
    @Override
    public void notifySmartLocalUsageHistoryGatheringMaxChanged(String smartLoadBalancerUsageHistoryGatheringMaxChanged) {
        notifyChanged("smart.local.usage.history.gathering.max", smartLoadBalancerUsageHistoryGatheringMaxChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageHistoryGatheringMax);
    }

    /**
     * Unindexed; the SmartPhase method further down is a separate Config.
     */
    @Override
    public void notifySmartLocalPhaseUsageHistoryCheckTimeChanged(String smartLocalPhaseUsageHistoryCheckTimeChanged) {
        notifyChanged("smart.local.phase.usage.history.check.time", smartLocalPhaseUsageHistoryCheckTimeChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalPhaseUsageHistoryCheckTime);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalUsageDiffPercentageChanged(String smartLocalUsageDiffPercentageChanged) {
        notifyChanged("smart.local.usage.diff.percentage", smartLocalUsageDiffPercentageChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageDiffPercentage);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartLocalUsageChangePercentageChanged(String smartLocalUsageChangePercentageChanged) {
        notifyChanged("smart.local.usage.change.percentage", smartLocalUsageChangePercentageChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageChangePercentage);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalUsageChangeToMinAmpsChanged(String smartLocalUsageChangeToMinAmpsChanged) {
        notifyChanged("smart.local.usage.change.to.min.amps", smartLocalUsageChangeToMinAmpsChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageChangeToMinAmps);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartLocalRedistributeFailedCurrentChanged(String smartLocalRedistributeFailedCurrentChanged) {
        notifyChanged("smart.local.redistribute.failed.current", smartLocalRedistributeFailedCurrentChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalRedistributeFailedCurrent);
    }

    /**
     * Unindexed; separate from SmartPhaseUsageHistoryCheckEnabled.
     */
    @Override
    public void notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(String smartLocalPhaseUsageHistoryCheckEnabledChanged) {
        notifyChanged("smart.local.phase.usage.history.check.enabled", smartLocalPhaseUsageHistoryCheckEnabledChanged, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalPhaseUsageHistoryCheckEnabled);
    }

    /**
     * The parameter name carries an extra prefix, but it is just the value.
     */
    @Override
    public void notifyAuthCommandTimeoutChanged(String smartAuthCommandTimeoutChanged) {
        notifyChanged("auth.command.timeout", smartAuthCommandTimeoutChanged, SettingsComponent.CONFIGPROFILE, false, Config.AuthCommandTimeout);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalFilterMetervaluesChanged(String newValue) {
        notifyChanged("smart.local.filter.metervalues", newValue, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalFilterMetervalues);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartMasterSlaveWeightsPeriodChanged(String smartMasterSlaveWeightsPeriod) {
        notifyChanged("smart.master.slave.weights.period", smartMasterSlaveWeightsPeriod, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterSlaveWeightsPeriod);
    }

    /**
     * Unindexed; the method below is a separate Config with a shorter key.
     */
    @Override
    public void notifySmartLocalPriorStartingTransLostChanged(String smartLocalPriorStartingTransLost) {
        notifyChanged("smart.local.prior.starting.trans.lost", smartLocalPriorStartingTransLost, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalPriorStartingTransLost);
    }

    /**
     * Unindexed; separate from the lost variant above.
     */
    @Override
    public void notifySmartLocalPriorStartingTransChanged(String smartLocalPriorStartingTrans) {
        notifyChanged("smart.local.prior.starting.trans", smartLocalPriorStartingTrans, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalPriorStartingTrans);
    }

    /**
     * The parameter is named pool but is the value; key equals the Config name.
     */
    @Override
    public void notifyNtpServersChanged(String pool) {
        notifyChanged("NtpServers", pool, SettingsComponent.CONFIGPROFILE, false, Config.NtpServers);
    }

    /**
     * Unindexed; separate from the web server SSL Config.
     */
    @Override
    public void notifySslEnabledChanged(String newValue) {
        notifyChanged("ssl.enabled", newValue, SettingsComponent.CONFIGPROFILE, false, Config.SslEnabled);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyWebserverSslEnabledChanged(String newValue) {
        notifyChanged("webserver.ssl.enabled", newValue, SettingsComponent.CONFIGPROFILE, false, Config.WebserverSslEnabled);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyAuthCheckExpiryChanged(String newValue) {
        notifyChanged("auth.check.expiry", newValue, SettingsComponent.CONFIGPROFILE, false, Config.AuthCheckExpiry);
    }

    /**
     * Unindexed; the parameter holds the value.
     */
    @Override
    public void notifyRfidAllowOnlyHexChanged(String rfidAllowOnlyHexChanged) {
        notifyChanged("rfid.allow.only.hex", rfidAllowOnlyHexChanged, SettingsComponent.CONFIGPROFILE, false, Config.RfidAllowOnlyHex);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidUsbPortTypeChanged(String rfidUsbPortTypeChanged) {
        notifyChanged("rfid.usb.port.type", rfidUsbPortTypeChanged, SettingsComponent.CONFIGPROFILE, false, Config.RfidUsbPortType);
    }

    /**
     * The key keeps a capital letter mid-segment and is reported as written.
     */
    @Override
    public void notifyRfidUsbGetCommandChanged(String rfidUsbGetCommandChanged) {
        notifyChanged("rfid.usb.getCommand", rfidUsbGetCommandChanged, SettingsComponent.CONFIGPROFILE, false, Config.RfidUsbGetCommand);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyAuthBlinkDuringOcppAuthorizeChanged(String authBlinkDuringOcppAuthorizeChanged) {
        notifyChanged("auth.blink.during.ocpp.authorize", authBlinkDuringOcppAuthorizeChanged, SettingsComponent.CONFIGPROFILE, false, Config.AuthBlinkDuringOcppAuthorize);
    }

    /**
     * The key contains underscores and is passed on unchanged.
     */
    @Override
    public void notifyAuthHow_to_react_on_authorize_when_offlineChanged(String authHow_to_react_on_authorize_when_offline) {
        notifyChanged("auth.how_to_react_on_authorize_when_offline", authHow_to_react_on_authorize_when_offline, SettingsComponent.CONFIGPROFILE, false, Config.AuthHow_to_react_on_authorize_when_offline);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmedSendDatatransferLinkidtoremoteChanged(String smedSendDatatransferLinkidtoremote) {
        notifyChanged("smed.send.datatransfer.linkidtoremote", smedSendDatatransferLinkidtoremote, SettingsComponent.CONFIGPROFILE, false, Config.SmedSendDatatransferLinkidtoremote);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyVDEARN4100Changed(String vdearn4100) {
        notifyChanged("VDEARN4100", vdearn4100, SettingsComponent.CONFIGPROFILE, false, Config.VDEARN4100);
    }

    /**
     * The four methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyDriverChangeStateChangeMaxCountPerPeriodChanged(String maxStateChangeCountPerPeriod) {
        notifyChanged("driver.change.state.change.max.count.per.period", maxStateChangeCountPerPeriod, SettingsComponent.CONFIGPROFILE, false, Config.DriverChangeStateChangeMaxCountPerPeriod);
    }

    /**
     * Unindexed; part of the state-change group.
     */
    @Override
    public void notifyDriverChangeStateChangePeriodChanged(String stateChangePeriod) {
        notifyChanged("driver.change.state.change.period", stateChangePeriod, SettingsComponent.CONFIGPROFILE, false, Config.DriverChangeStateChangePeriod);
    }

    /**
     * Unindexed; part of the state-change group.
     */
    @Override
    public void notifyDriverChangeStateChangeSettletimeChanged(String settlingTime) {
        notifyChanged("driver.change.state.change.settletime", settlingTime, SettingsComponent.CONFIGPROFILE, false, Config.DriverChangeStateChangeSettletime);
    }

    /**
     * Unindexed; last of the state-change group.
     */
    @Override
    public void notifyDriverChangeStateChangeMaxRetriesChanged(String maxRetries) {
        notifyChanged("driver.change.state.change.max.retries", maxRetries, SettingsComponent.CONFIGPROFILE, false, Config.DriverChangeStateChangeMaxRetries);
    }

    /**
     * Unindexed; separate from the SmartLocal usage history Configs.
     */
    @Override
    public void notifySmartCurrentUsageHistoryGatheringTimeChanged(String gatheringTime) {
        notifyChanged("smart.current.usage.history.gathering.time", gatheringTime, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryGatheringTime);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartCurrentUsageHistoryGatheringMaxChanged(String value) {
        notifyChanged("smart.current.usage.history.gathering.max", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryGatheringMax);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartCurrentUsageHistoryCheckTimeChanged(String value) {
        notifyChanged("smart.current.usage.history.check.time", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryCheckTime);
    }

    /**
     * Unindexed; separate from SmartLocalPhaseUsageHistoryCheckTime.
     */
    @Override
    public void notifySmartPhaseUsageHistoryCheckTimeChanged(String value) {
        notifyChanged("smart.phase.usage.history.check.time", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartPhaseUsageHistoryCheckTime);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(String value) {
        notifyChanged("smart.current.usage.history.check.diff.percentage", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryCheckDiffPercentage);
    }

    /**
     * The key shortens the last word of the Config name; matching is by Config.
     */
    @Override
    public void notifySmartCurrentUsageHistoryCheckChangePercentageChanged(String value) {
        notifyChanged("smart.current.usage.history.check.change.percent", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryCheckChangePercentage);
    }

    /**
     * The key drops a word present in the Config name; reported as written.
     */
    @Override
    public void notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(String value) {
        notifyChanged("smart.current.usage.history.check.change.min.amps", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryCheckChangeToMinAmps);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyDriverLimitPsasleepChanged(String value) {
        notifyChanged("driver.limit.psasleep", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverLimitPsasleep);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyTransactionPulseLedDuringSmartchargingChanged(String value) {
        notifyChanged("transaction.pulse.led.during.smartcharging", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionPulseLedDuringSmartcharging);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(String value) {
        notifyChanged("smart.current.usage.history.check.need.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartCurrentUsageHistoryCheckNeedEnabled);
    }

    /**
     * Unindexed; separate from the SmartLocal phase check Config.
     */
    @Override
    public void notifySmartPhaseUsageHistoryCheckEnabledChanged(String value) {
        notifyChanged("smart.phase.usage.history.check.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartPhaseUsageHistoryCheckEnabled);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySettingsAllowRemoteChangeReadonlyChanged(String value) {
        notifyChanged("settings.allow.remote.change.readonly", value, SettingsComponent.CONFIGPROFILE, false, Config.SettingsAllowRemoteChangeReadonly);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTransactionStopWithErrorChanged(String value) {
        notifyChanged("transaction.stop.with.error", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionStopWithError);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyAuthAllowConcurrentChanged(String value) {
        notifyChanged("auth.allow.concurrent", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthAllowConcurrent);
    }

    /**
     * Unindexed; the port is a String.
     */
    @Override
    public void notifyHttpListeningPortChanged(String value) {
        notifyChanged("http.listening.port", value, SettingsComponent.CONFIGPROFILE, false, Config.HttpListeningPort);
    }

    /**
     * The key is a single word; DebugLogUseColors below is a separate Config.
     */
    @Override
    public void notifyDebugChanged(String value) {
        notifyChanged("debug", value, SettingsComponent.CONFIGPROFILE, false, Config.Debug);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyDebugLogUseColorsChanged(String value) {
        notifyChanged("debug.log.use.colors", value, SettingsComponent.CONFIGPROFILE, false, Config.DebugLogUseColors);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyDriverPwmDefaultChanged(String value) {
        notifyChanged("driver.pwm.default", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverPwmDefault);
    }

    /**
     * The four schedule methods from here have keys equal to their Config names.
     */
    @Override
    public void notifyWait4ScheduleMaxPhaseChanged(String value) {
        notifyChanged("Wait4ScheduleMaxPhase", value, SettingsComponent.CONFIGPROFILE, false, Config.Wait4ScheduleMaxPhase);
    }

    /**
     * Unindexed; part of the schedule group.
     */
    @Override
    public void notifyWait4ScheduleMaxPowerChanged(String value) {
        notifyChanged("Wait4ScheduleMaxPower", value, SettingsComponent.CONFIGPROFILE, false, Config.Wait4ScheduleMaxPower);
    }

    /**
     * Unindexed; part of the schedule group.
     */
    @Override
    public void notifyWait4ScheduleOverruleOtherLimitsChanged(String value) {
        notifyChanged("Wait4ScheduleOverruleOtherLimits", value, SettingsComponent.CONFIGPROFILE, false, Config.Wait4ScheduleOverruleOtherLimits);
    }

    /**
     * Unindexed; last of the schedule group.
     */
    @Override
    public void notifyWait4ScheduleTimeoutChanged(String value) {
        notifyChanged("Wait4ScheduleTimeout", value, SettingsComponent.CONFIGPROFILE, false, Config.Wait4ScheduleTimeout);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyAfterNoScheduleMaxPowerChanged(String value) {
        notifyChanged("AfterNoScheduleMaxPower", value, SettingsComponent.CONFIGPROFILE, false, Config.AfterNoScheduleMaxPower);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyAfterNoScheduleMaxPhaseChanged(String value) {
        notifyChanged("AfterNoScheduleMaxPhase", value, SettingsComponent.CONFIGPROFILE, false, Config.AfterNoScheduleMaxPhase);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidHeartbeatChanged(String value) {
        notifyChanged("rfid.heartbeat", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidHeartbeat);
    }

    /**
     * Unindexed; the methods below come in pairs with matching shapes and separate Configs.
     */
    @Override
    public void notifyExtensionAllianderEnabledChanged(String value) {
        notifyChanged("extension.alliander.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionAllianderEnabled);
    }

    /**
     * Unindexed; pair of the enabled method above.
     */
    @Override
    public void notifyExtensionEuAllegoEnabledChanged(String value) {
        notifyChanged("extension.eu.allego.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ExtensionEuAllegoEnabled);
    }

    /**
     * The key keeps mixed case; reported as written.
     */
    @Override
    public void notifyAllianderSendDataTransferWhenStartedChargingChanged(String value) {
        notifyChanged("alliander.sendDataTransferWhenStartedCharging", value, SettingsComponent.CONFIGPROFILE, false, Config.AllianderSendDataTransferWhenStartedCharging);
    }

    /**
     * Pair of the method above; separate Config.
     */
    @Override
    public void notifyEuAllegoSendDataTransferWhenStartedChargingChanged(String value) {
        notifyChanged("eu.allego.sendDataTransferWhenStartedCharging", value, SettingsComponent.CONFIGPROFILE, false, Config.EuAllegoSendDataTransferWhenStartedCharging);
    }

    /**
     * Unindexed; mixed-case key.
     */
    @Override
    public void notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(String value) {
        notifyChanged("alliander.meterValuesonlyIfChangedOrAfterOneHour", value, SettingsComponent.CONFIGPROFILE, false, Config.AllianderMeterValuesonlyIfChangedOrAfterOneHour);
    }

    /**
     * Pair of the method above; separate Config.
     */
    @Override
    public void notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(String value) {
        notifyChanged("eu.allego.meterValuesonlyIfChangedOrAfterOneHour", value, SettingsComponent.CONFIGPROFILE, false, Config.EuAllegoMeterValuesonlyIfChangedOrAfterOneHour);
    }

    /**
     * Unindexed; the value method below is a separate Config.
     */
    @Override
    public void notifyAllianderEnableMeterValueSendAtInADayChanged(String value) {
        notifyChanged("alliander.enableMeterValueSendAtInADay", value, SettingsComponent.CONFIGPROFILE, false, Config.AllianderEnableMeterValueSendAtInADay);
    }

    /**
     * Pair of the method above.
     */
    @Override
    public void notifyEuAllegoEnableMeterValueSendAtInADayChanged(String value) {
        notifyChanged("eu.allego.enableMeterValueSendAtInADay", value, SettingsComponent.CONFIGPROFILE, false, Config.EuAllegoEnableMeterValueSendAtInADay);
    }

    /**
     * Unindexed; the value is a String.
     */
    @Override
    public void notifyAllianderMeterValueSendAtInADayChanged(String value) {
        notifyChanged("alliander.meterValueSendAtInADay", value, SettingsComponent.CONFIGPROFILE, false, Config.AllianderMeterValueSendAtInADay);
    }

    /**
     * Pair of the method above.
     */
    @Override
    public void notifyEuAllegoMeterValueSendAtInADayChanged(String value) {
        notifyChanged("eu.allego.meterValueSendAtInADay", value, SettingsComponent.CONFIGPROFILE, false, Config.EuAllegoMeterValueSendAtInADay);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyMetervaluesOnlyWhenOnlineChanged(String value) {
        notifyChanged("metervalues.only.when.online", value, SettingsComponent.CONFIGPROFILE, false, Config.MetervaluesOnlyWhenOnline);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyChargepointMinAmpPerPhaseChanged(String value) {
        notifyChanged("chargepoint.min.amp.per.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointMinAmpPerPhase);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTransactionExternalStopTokenTypeChanged(String value) {
        notifyChanged("transaction.external.stop.token.type", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionExternalStopTokenType);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyOcppHeartbeatDuringTransactionChanged(String value) {
        notifyChanged("ocpp.heartbeat.during.transaction", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppHeartbeatDuringTransaction);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppMetervalueOnlyInTransactionChanged(String value) {
        notifyChanged("ocpp.metervalue.only.in.transaction", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppMetervalueOnlyInTransaction);
    }

    /**
     * The digit in the key is literal text.
     */
    @Override
    public void notifyLimitCurrentSimplifiedMode3Changed(String value) {
        notifyChanged("limit.current.simplified.mode3", value, SettingsComponent.CONFIGPROFILE, false, Config.LimitCurrentSimplifiedMode3);
    }

    /**
     * Key equals the Config name; separate from LightIntensity.
     */
    @Override
    public void notifyLightIntensityStandbyChanged(String value) {
        notifyChanged("LightIntensityStandby", value, SettingsComponent.CONFIGPROFILE, false, Config.LightIntensityStandby);
    }

    /**
     * Unindexed; separate from the landing enabled Config.
     */
    @Override
    public void notifyAdminWebLandingTnmSecuredChanged(String value) {
        notifyChanged("admin.web.landing.tnm.secured", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebLandingTnmSecured);
    }

    /**
     * Unobscured, unlike the password method below.
     */
    @Override
    public void notifyAdminWebLandingTnmSecuredUsernameChanged(String value) {
        notifyChanged("admin.web.landing.tnm.secured.username", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebLandingTnmSecuredUsername);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyAdminWebLandingTnmSecuredPasswordChanged(String value) {
        notifyChanged("admin.web.landing.tnm.secured.password", value, SettingsComponent.CONFIGPROFILE, true, Config.AdminWebLandingTnmSecuredPassword);
    }

    /**
     * Unindexed; separate from the landing secured Config.
     */
    @Override
    public void notifyAdminWebSecuredChanged(String value) {
        notifyChanged("admin.web.secured", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebSecured);
    }

    /**
     * Unobscured.
     */
    @Override
    public void notifyAdminWebSecuredUsernameChanged(String value) {
        notifyChanged("admin.web.secured.username", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebSecuredUsername);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyAdminWebSecuredPasswordChanged(String value) {
        notifyChanged("admin.web.secured.password", value, SettingsComponent.CONFIGPROFILE, true, Config.AdminWebSecuredPassword);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyAdminWebNetworkPasswordsVisibleChanged(String value) {
        notifyChanged("admin.web.network.passwords.visible", value, SettingsComponent.CONFIGPROFILE, false, Config.AdminWebNetworkPasswordsVisible);
    }

    /**
     * Unindexed counterpart of the Multi method below.
     */
    @Override
    public void notifyConnectorEvccCableAttachedChanged(String value) {
        notifyChanged("connector.evcc.cable.attached", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccCableAttached);
    }

    /**
     * Example: index 2 gives connector.evcc.2.cable.attached and [2].
     */
    @Override
    public void notifyConnectorEvccCableAttachedMultiChanged(int index1, String value) {
        notifyChanged("connector.evcc.${1}.cable.attached".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccCableAttachedMulti, index1);
    }

    /**
     * Example: index 1 gives connector.evcc.1.lockmotor and [1]; the unindexed lockmotor is a
     * separate Config.
     */
    @Override
    public void notifyConnectorEvccLockmotorMultiChanged(int index1, String value) {
        notifyChanged("connector.evcc.${1}.lockmotor".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccLockmotorMulti, index1);
    }

    /**
     * The trailing capital letter in the key is kept as written.
     */
    @Override
    public void notifyTransactionWhenOfflineStopInStateAChanged(String value) {
        notifyChanged("transaction.when.offline.stop.in.state.A", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionWhenOfflineStopInStateA);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyAuthListSizeMaxChanged(String value) {
        notifyChanged("auth.list.size.max", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthListSizeMax);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyOcppNoocppAuthAllTokensChanged(String value) {
        notifyChanged("ocpp.noocpp.auth.all.tokens", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppNoocppAuthAllTokens);
    }

    /**
     * Unindexed; separate from the keep-days Config.
     */
    @Override
    public void notifyTransactionsKeepMaxChanged(String value) {
        notifyChanged("transactions.keep.max", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionsKeepMax);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTransactionsKeepDaysChanged(String value) {
        notifyChanged("transactions.keep.days", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionsKeepDays);
    }

    /**
     * Unindexed; the settle timeout method below is a separate Config.
     */
    @Override
    public void notifySensorTiltedPinChanged(String value) {
        notifyChanged("sensor.tilted.pin", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltedPin);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySensorTiltedPinSettleTimeOutChanged(String value) {
        notifyChanged("sensor.tilted.pin.settle.time.out", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltedPinSettleTimeOut);
    }

    /**
     * Unindexed; separate from the connect timeout Config.
     */
    @Override
    public void notifyOcppTimeoutReadChanged(String value) {
        notifyChanged("ocpp.timeout.read", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppTimeoutRead);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppTimeoutConnectChanged(String value) {
        notifyChanged("ocpp.timeout.connect", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppTimeoutConnect);
    }

    /**
     * The key keeps mixed case and is passed on unchanged.
     */
    @Override
    public void notifyHTTPClientDontChunkRequestsChanged(String value) {
        notifyChanged("HTTPClient.dontChunkRequests", value, SettingsComponent.CONFIGPROFILE, false, Config.HTTPClientDontChunkRequests);
    }

    /**
     * Unindexed; the key keeps a mixed-case segment.
     */
    @Override
    public void notifyConfigChangeChargePointIdDorebootChanged(String value) {
        notifyChanged("config.change.ChargePointId.doreboot", value, SettingsComponent.CONFIGPROFILE, false, Config.ConfigChangeChargePointIdDoreboot);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRfidIgnoreTokensTimeoutChanged(String value) {
        notifyChanged("rfid.ignore.tokens.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.RfidIgnoreTokensTimeout);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyTransactionIgnorePluggedinConnectorTimeoutChanged(String value) {
        notifyChanged("transaction.ignore.pluggedin.connector.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionIgnorePluggedinConnectorTimeout);
    }

    /**
     * The key keeps the uppercase segment as written.
     */
    @Override
    public void notifyChargepointMRAMeterConnectoridChanged(String value) {
        notifyChanged("chargepoint.MRA.meter.connectorid", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointMRAMeterConnectorid);
    }

    /**
     * Unindexed; separate from the connectorid Config.
     */
    @Override
    public void notifyChargepointMRASendIntervalChanged(String value) {
        notifyChanged("chargepoint.MRA.send.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointMRASendInterval);
    }

    /**
     * The trailing digit is literal text, not an index.
     */
    @Override
    public void notifyChargepointReportMeter0Changed(String value) {
        notifyChanged("chargepoint.report.meter.0", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointReportMeter0);
    }

    /**
     * Unindexed; separate from ChargepointReportMeter0.
     */
    @Override
    public void notifyChargepointReportFailedMeter0Changed(String value) {
        notifyChanged("chargepoint.report.failed.meter.0", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointReportFailedMeter0);
    }

    /**
     * Unindexed; the time variant below is a separate Config.
     */
    @Override
    public void notifySmartTransactionAllowedChangeEvPendingChanged(String value) {
        notifyChanged("smart.transaction.allowed.change.ev.pending", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartTransactionAllowedChangeEvPending);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartTransactionAllowedChangeEvPendingTimeChanged(String value) {
        notifyChanged("smart.transaction.allowed.change.ev.pending.time", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartTransactionAllowedChangeEvPendingTime);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartLocalUsageGatheringEnabledChanged(String value) {
        notifyChanged("smart.local.usage.gathering.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalUsageGatheringEnabled);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyTxAfterPowerFailChanged(String value) {
        notifyChanged("TxAfterPowerFail", value, SettingsComponent.CONFIGPROFILE, false, Config.TxAfterPowerFail);
    }

    /**
     * Unindexed counterpart of ConnectorEvccDiodeCheckMulti.
     */
    @Override
    public void notifyConnectorEvccDiodeCheckChanged(String value) {
        notifyChanged("connector.evcc.diode.check", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccDiodeCheck);
    }

    /**
     * Unindexed; separate from the reboot reconnect wait Config.
     */
    @Override
    public void notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(String value) {
        notifyChanged("ocpp.min.wait.between.retry.reconnect.procedure", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppMinWaitBetweenRetryReconnectProcedure);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppUseBootToCheckOnlineChanged(String value) {
        notifyChanged("ocpp.use.boot.to.check.online", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppUseBootToCheckOnline);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySensorTiltedNormalOpenChanged(String value) {
        notifyChanged("sensor.tilted.normal.open", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltedNormalOpen);
    }

    /**
     * The three methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyAuthAbortCheckParentgroupOcppChanged(String value) {
        notifyChanged("auth.abort.check.parentgroup.ocpp", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthAbortCheckParentgroupOcpp);
    }

    /**
     * Unindexed; part of the abort group.
     */
    @Override
    public void notifyAuthAbortUseGroupChanged(String value) {
        notifyChanged("auth.abort.use.group", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthAbortUseGroup);
    }

    /**
     * Unindexed; last of the abort group.
     */
    @Override
    public void notifyAuthAbortUseParentChanged(String value) {
        notifyChanged("auth.abort.use.parent", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthAbortUseParent);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartMasterIdChanged(String value) {
        notifyChanged("smart.master.id", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterId);
    }

    /**
     * Unindexed; separate from SmartLocalSlaveOcpp.
     */
    @Override
    public void notifySmartMasterOcppChanged(String value) {
        notifyChanged("smart.master.ocpp", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterOcpp);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartLocalSlaveOcppChanged(String value) {
        notifyChanged("smart.local.slave.ocpp", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalSlaveOcpp);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalNetworkDeviceChanged(String value) {
        notifyChanged("smart.local.network.device", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalNetworkDevice);
    }

    /**
     * Unindexed; the cable methods below each stamp their own Config.
     */
    @Override
    public void notifySmartLocalCableLimitCurrentChanged(String value) {
        notifyChanged("smart.local.cable.limit.current", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalCableLimitCurrent);
    }

    /**
     * Unindexed; part of the cable group.
     */
    @Override
    public void notifySmartLocalCableLimitPhaseChanged(String value) {
        notifyChanged("smart.local.cable.limit.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalCableLimitPhase);
    }

    /**
     * Unindexed; last of the cable group.
     */
    @Override
    public void notifySmartLocalCablePhaserotationChanged(String value) {
        notifyChanged("smart.local.cable.phaserotation", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalCablePhaserotation);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartLocalRecalculateIntervalChanged(String value) {
        notifyChanged("smart.local.recalculate.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalRecalculateInterval);
    }

    /**
     * The default methods from here to the phases-supported one are unindexed, unlike the
     * per-charge-point methods that follow.
     */
    @Override
    public void notifySmartMasterDefCpCurrentMaxChanged(String value) {
        notifyChanged("smart.master.def.cp.current.max", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefCpCurrentMax);
    }

    /**
     * Unindexed; part of the defaults group.
     */
    @Override
    public void notifySmartMasterDefCpPhaseChanged(String value) {
        notifyChanged("smart.master.def.cp.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefCpPhase);
    }

    /**
     * Unindexed; part of the defaults group.
     */
    @Override
    public void notifySmartMasterDefCpPhaseOffsetChanged(String value) {
        notifyChanged("smart.master.def.cp.phaseOffset", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefCpPhaseOffset);
    }

    /**
     * Unindexed; part of the defaults group.
     */
    @Override
    public void notifySmartMasterDefCpHeartbeatChanged(String value) {
        notifyChanged("smart.master.def.cp.heartbeat", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefCpHeartbeat);
    }

    /**
     * Unindexed; part of the defaults group.
     */
    @Override
    public void notifySmartMasterDefCpConnectorsChanged(String value) {
        notifyChanged("smart.master.def.cp.connectors", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefCpConnectors);
    }

    /**
     * Unindexed; connector default.
     */
    @Override
    public void notifySmartMasterDefConCurrentMaxChanged(String value) {
        notifyChanged("smart.master.def.con.current.max", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefConCurrentMax);
    }

    /**
     * Unindexed; connector default.
     */
    @Override
    public void notifySmartMasterDefConPhaseChanged(String value) {
        notifyChanged("smart.master.def.con.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefConPhase);
    }

    /**
     * Unindexed; connector default.
     */
    @Override
    public void notifySmartMasterDefConPhaseOffsetChanged(String value) {
        notifyChanged("smart.master.def.con.phaseOffset", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefConPhaseOffset);
    }

    /**
     * Unindexed; last connector default.
     */
    @Override
    public void notifySmartMasterDefConPhasesSupportedChanged(String value) {
        notifyChanged("smart.master.def.con.phases.supported", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterDefConPhasesSupported);
    }

    /**
     * Example: index "cp1" gives smart.master.cps.cp1.connectors and ["cp1"]; a null index throws
     * NullPointerException before reporting.
     */
    @Override
    public void notifySmartMasterCpsConnectorsChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.connectors".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConnectors, index1);
    }

    /**
     * String index, as in the method above; the list holds only that String.
     */
    @Override
    public void notifySmartMasterCpsBootStateChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.boot.state".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsBootState, index1);
    }

    /**
     * String index; one-element list.
     */
    @Override
    public void notifySmartMasterCpsFromChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.from".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsFrom, index1);
    }

    /**
     * String index; one-element list.
     */
    @Override
    public void notifySmartMasterCpsOcppTypeChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.ocpp.type".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsOcppType, index1);
    }

    /**
     * String index; the two-index method below uses the same prefix plus a connector number and a
     * different Config.
     */
    @Override
    public void notifySmartMasterCpsCurrentMaxChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.current.max".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsCurrentMax, index1);
    }

    /**
     * String index; one-element list.
     */
    @Override
    public void notifySmartMasterCpsPhaseChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.phase".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsPhase, index1);
    }

    /**
     * String index; one-element list.
     */
    @Override
    public void notifySmartMasterCpsPhaseOffsetChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.phaseOffset".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsPhaseOffset, index1);
    }

    /**
     * String index; one-element list.
     */
    @Override
    public void notifySmartMasterCpsHeartbeatChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.heartbeat".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsHeartbeat, index1);
    }

    /**
     * Last single-index method of this group; String index.
     */
    @Override
    public void notifySmartMasterCpsEnoExtensionsChanged(String index1, String value) {
        notifyChanged("smart.master.cps.${1}.eno.extensions".replace("${1}", index1), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsEnoExtensions, index1);
    }

    /**
     * Example: index1 "cp1" and index2 2 give smart.master.cps.cp1.2.current.max and the list
     * ["cp1", 2], a String followed by an Integer. ${1} is replaced first, so a String index that
     * itself contains ${2} would be replaced too.
     */
    @Override
    public void notifySmartMasterCpsConCurrentMaxChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.current.max".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConCurrentMax, index1, index2);
    }

    /**
     * Same two-index scheme: ["cp1", 1] for index1 "cp1" and index2 1.
     */
    @Override
    public void notifySmartMasterCpsConPhaseChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.phase".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConPhase, index1, index2);
    }

    /**
     * Two indexes, String then Integer, in the order given.
     */
    @Override
    public void notifySmartMasterCpsConPhaseOffsetChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.phaseOffset".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConPhaseOffset, index1, index2);
    }

    /**
     * Two indexes; the list order follows the arguments.
     */
    @Override
    public void notifySmartMasterCpsConPhasesSupportedChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.phases.supported".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConPhasesSupported, index1, index2);
    }

    /**
     * Two indexes; the key ends in priority.
     */
    @Override
    public void notifySmartMasterCpsConPriorityChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.priority".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConPriority, index1, index2);
    }

    /**
     * Two indexes; this key extends the priority key but stamps its own Config.
     */
    @Override
    public void notifySmartMasterCpsConPriorityMinCurrentChanged(String index1, int index2, String value) {
        notifyChanged("smart.master.cps.${1}.${2}.priorityMinCurrent".replace("${1}", index1).replace("${2}", String.valueOf(index2)), value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterCpsConPriorityMinCurrent, index1, index2);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartMasterExcludeSlavesFromGetConfigurationChanged(String value) {
        notifyChanged("smart.master.exclude.slaves.from.get.configuration", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartMasterExcludeSlavesFromGetConfiguration);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyChargepointCpLedShieldEnabledChanged(String value) {
        notifyChanged("chargepoint.cp.led.shield.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointCpLedShieldEnabled);
    }

    /**
     * The language methods from here to the hello one report unindexed text entries, each with its
     * own Config.
     */
    @Override
    public void notifyLanguageSmedActualChanged(String value) {
        notifyChanged("language.smed.actual", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedActual);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedKwhChanged(String value) {
        notifyChanged("language.smed.kwh", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedKwh);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedWelcomeChanged(String value) {
        notifyChanged("language.smed.welcome", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedWelcome);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedScanChanged(String value) {
        notifyChanged("language.smed.scan", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedScan);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedSerialChanged(String value) {
        notifyChanged("language.smed.serial", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedSerial);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedFwversionChanged(String value) {
        notifyChanged("language.smed.fwversion", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedFwversion);
    }

    /**
     * Unindexed; the started method below is a separate Config.
     */
    @Override
    public void notifyLanguageSmedStartChanged(String value) {
        notifyChanged("language.smed.start", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedStart);
    }

    /**
     * Unindexed; separate from the refused session Config.
     */
    @Override
    public void notifyLanguageSmedSessionChanged(String value) {
        notifyChanged("language.smed.session", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedSession);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedRequestedChanged(String value) {
        notifyChanged("language.smed.requested", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedRequested);
    }

    /**
     * Unindexed; separate from the start entry.
     */
    @Override
    public void notifyLanguageSmedStartedChanged(String value) {
        notifyChanged("language.smed.started", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedStarted);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedInprogressChanged(String value) {
        notifyChanged("language.smed.inprogress", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedInprogress);
    }

    /**
     * Unindexed; separate from the stop entry below.
     */
    @Override
    public void notifyLanguageSmedStoppedChanged(String value) {
        notifyChanged("language.smed.stopped", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedStopped);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedStopChanged(String value) {
        notifyChanged("language.smed.stop", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedStop);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedConsumedChanged(String value) {
        notifyChanged("language.smed.consumed", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedConsumed);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedStopwatchChanged(String value) {
        notifyChanged("language.smed.stopwatch", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedStopwatch);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedUidChanged(String value) {
        notifyChanged("language.smed.uid", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedUid);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedTxidChanged(String value) {
        notifyChanged("language.smed.txid", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedTxid);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedTakepicChanged(String value) {
        notifyChanged("language.smed.takepic", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedTakepic);
    }

    /**
     * Unindexed; separate from the no-history entry.
     */
    @Override
    public void notifyLanguageSmedHistoryChanged(String value) {
        notifyChanged("language.smed.history", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedHistory);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedNohistoryChanged(String value) {
        notifyChanged("language.smed.nohistory", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedNohistory);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedOutoforderChanged(String value) {
        notifyChanged("language.smed.outoforder", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedOutoforder);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedContactChanged(String value) {
        notifyChanged("language.smed.contact", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedContact);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedSupplierChanged(String value) {
        notifyChanged("language.smed.supplier", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedSupplier);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedSessionrefusedChanged(String value) {
        notifyChanged("language.smed.sessionrefused", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedSessionrefused);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedActivatehistoryChanged(String value) {
        notifyChanged("language.smed.activatehistory", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedActivatehistory);
    }

    /**
     * Unindexed; part of the language group.
     */
    @Override
    public void notifyLanguageSmedOfChanged(String value) {
        notifyChanged("language.smed.of", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedOf);
    }

    /**
     * Last entry of the language group.
     */
    @Override
    public void notifyLanguageSmedHelloChanged(String value) {
        notifyChanged("language.smed.hello", value, SettingsComponent.CONFIGPROFILE, false, Config.LanguageSmedHello);
    }

    /**
     * The bare language key is a separate Config from all the entries above.
     */
    @Override
    public void notifyLanguageChanged(String value) {
        notifyChanged("language", value, SettingsComponent.CONFIGPROFILE, false, Config.Language);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyCountryChanged(String value) {
        notifyChanged("country", value, SettingsComponent.CONFIGPROFILE, false, Config.Country);
    }

    /**
     * The key keeps mixed case; the rejected method below is a separate Config.
     */
    @Override
    public void notifySmartLocalHeartBeatIntervalAcceptedChanged(String value) {
        notifyChanged("smart.local.HeartBeatInterval.accepted", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalHeartBeatIntervalAccepted);
    }

    /**
     * Unindexed; pair of the accepted method.
     */
    @Override
    public void notifySmartLocalHeartBeatIntervalRejectedChanged(String value) {
        notifyChanged("smart.local.HeartBeatInterval.rejected", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartLocalHeartBeatIntervalRejected);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppCpStatusDependsOnConnectorsChanged(String value) {
        notifyChanged("ocpp.cp.status.depends.on.connectors", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppCpStatusDependsOnConnectors);
    }

    /**
     * Unindexed; the digits in the key are literal text.
     */
    @Override
    public void notifyOcpp15ConStatusWithEvseStateChanged(String value) {
        notifyChanged("ocpp.15.con.status.with.evse.state", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp15ConStatusWithEvseState);
    }

    /**
     * Unindexed counterpart of ConnectorEvccSuspendCpp12Multi.
     */
    @Override
    public void notifyConnectorEvccSuspendCpp12Changed(String value) {
        notifyChanged("connector.evcc.suspend.cpp12", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSuspendCpp12);
    }

    /**
     * Unindexed; separate from the digest auth Config.
     */
    @Override
    public void notifyOcppAuthorizationBasicAuthChanged(String value) {
        notifyChanged("ocpp.authorization.basic.auth", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppAuthorizationBasicAuth);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppAuthorizationDigestAuthChanged(String value) {
        notifyChanged("ocpp.authorization.digest.auth", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppAuthorizationDigestAuth);
    }

    /**
     * Key equals the Config name; separate from AuthorizationCacheEnabled.
     */
    @Override
    public void notifyAuthorizationCacheAvailableChanged(String value) {
        notifyChanged("AuthorizationCacheAvailable", value, SettingsComponent.CONFIGPROFILE, false, Config.AuthorizationCacheAvailable);
    }

    /**
     * The compliance methods each stamp their own Config despite the shared prefix.
     */
    @Override
    public void notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(String value) {
        notifyChanged("ocpp.16.compliance.only.available.after.disconnect", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp16ComplianceOnlyAvailableAfterDisconnect);
    }

    /**
     * Unindexed; part of the compliance group.
     */
    @Override
    public void notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(String value) {
        notifyChanged("ocpp.16.compliance.unlock.fails.if.unlocked", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp16ComplianceUnlockFailsIfUnlocked);
    }

    /**
     * Unindexed; the con0 text in the key is literal, not an index.
     */
    @Override
    public void notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(String value) {
        notifyChanged("ocpp.16.compliance.no.con0.on.remote.tx", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp16ComplianceNoCon0OnRemoteTx);
    }

    /**
     * Unindexed; separate from the primary endpoint Config.
     */
    @Override
    public void notifyOcppEndpointLocationFallbackChanged(String value) {
        notifyChanged("ocpp.endpoint.location.fallback", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppEndpointLocationFallback);
    }

    /**
     * APN counterpart of the wired path method; separate Config.
     */
    @Override
    public void notifyApnBackOfficePathChanged(String value) {
        notifyChanged("BackOffice-Path-APN", value, SettingsComponent.CONFIGPROFILE, false, Config.ApnBackOfficePath);
    }

    /**
     * APN counterpart of the wired URL method; separate Config.
     */
    @Override
    public void notifyApnBackOfficeUrlChanged(String value) {
        notifyChanged("BackOffice-URL-APN", value, SettingsComponent.CONFIGPROFILE, false, Config.ApnBackOfficeUrl);
    }

    /**
     * Unindexed; the device method further down extends this key.
     */
    @Override
    public void notifyOcppEthFallbackGprsMonitorEth0Changed(String value) {
        notifyChanged("ocpp.eth.fallback.gprs.monitor.eth0", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppEthFallbackGprsMonitorEth0);
    }

    /**
     * Key equals the Config name; the value is a String, not a number.
     */
    @Override
    public void notifyLatitudeChanged(String value) {
        notifyChanged("Latitude", value, SettingsComponent.CONFIGPROFILE, false, Config.Latitude);
    }

    /**
     * Unindexed; pair of the latitude method.
     */
    @Override
    public void notifyLongitudeChanged(String value) {
        notifyChanged("Longitude", value, SettingsComponent.CONFIGPROFILE, false, Config.Longitude);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySendStationStatusChanged(String value) {
        notifyChanged("SendStationStatus", value, SettingsComponent.CONFIGPROFILE, false, Config.SendStationStatus);
    }

    /**
     * Unindexed; separate from the low and check Configs.
     */
    @Override
    public void notifyVoltageHighChanged(String value) {
        notifyChanged("VoltageHigh", value, SettingsComponent.CONFIGPROFILE, false, Config.VoltageHigh);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyVoltageLowChanged(String value) {
        notifyChanged("VoltageLow", value, SettingsComponent.CONFIGPROFILE, false, Config.VoltageLow);
    }

    /**
     * The key uses a dot the Config name lacks.
     */
    @Override
    public void notifyVoltageCheckChanged(String value) {
        notifyChanged("Voltage.check", value, SettingsComponent.CONFIGPROFILE, false, Config.VoltageCheck);
    }

    /**
     * Unindexed; the schedule method below is a separate Config.
     */
    @Override
    public void notifyAutoDimLightsChanged(String value) {
        notifyChanged("AutoDimLights", value, SettingsComponent.CONFIGPROFILE, false, Config.AutoDimLights);
    }

    /**
     * Unindexed; the key extends the one above.
     */
    @Override
    public void notifyAutoDimLightsScheduleChanged(String value) {
        notifyChanged("AutoDimLights.Schedule", value, SettingsComponent.CONFIGPROFILE, false, Config.AutoDimLightsSchedule);
    }

    /**
     * Unindexed counterpart of ContactorProtectMulti.
     */
    @Override
    public void notifyContactorProtectChanged(String value) {
        notifyChanged("ContactorProtect", value, SettingsComponent.CONFIGPROFILE, false, Config.ContactorProtect);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppLimitConfigurationKeysChanged(String value) {
        notifyChanged("ocpp.limit.configuration.keys", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppLimitConfigurationKeys);
    }

    /**
     * Unindexed counterpart of ConnectorEvccModbusAddressMulti.
     */
    @Override
    public void notifyConnectorEvccModbusAddressChanged(String value) {
        notifyChanged("connector.evcc.modbus.address", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccModbusAddress);
    }

    /**
     * The methods from here to the firmware version one share a key prefix; each stamps its own
     * Config.
     */
    @Override
    public void notifyConnectorEvccSmedFirmwareModbusAddressChanged(String value) {
        notifyChanged("connector.evcc.smed.firmware.modbus.address", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedFirmwareModbusAddress);
    }

    /**
     * Unindexed; separate from the firmware address Config.
     */
    @Override
    public void notifyConnectorEvccSmedBootloaderModbusAddressChanged(String value) {
        notifyChanged("connector.evcc.smed.bootloader.modbus.address", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedBootloaderModbusAddress);
    }

    /**
     * Unindexed; separate from TimeZone.
     */
    @Override
    public void notifyConnectorEvccSmedTimezoneChanged(String value) {
        notifyChanged("connector.evcc.smed.timezone", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedTimezone);
    }

    /**
     * Unindexed; the threshold is a String.
     */
    @Override
    public void notifyConnectorEvccSmedProximityThresholdChanged(String value) {
        notifyChanged("connector.evcc.smed.proximity.threshold", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedProximityThreshold);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyConnectorEvccSmedScreenBrightnessChanged(String value) {
        notifyChanged("connector.evcc.smed.screen.brightness", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedScreenBrightness);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyConnectorEvccSmedScreenTotalontimeChanged(String value) {
        notifyChanged("connector.evcc.smed.screen.totalontime", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedScreenTotalontime);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyConnectorEvccSmedPolltimeChanged(String value) {
        notifyChanged("connector.evcc.smed.polltime", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedPolltime);
    }

    /**
     * Unindexed; part of the shared-prefix group.
     */
    @Override
    public void notifyConnectorEvccSmedFirmwareAutorecoverChanged(String value) {
        notifyChanged("connector.evcc.smed.firmware.autorecover", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedFirmwareAutorecover);
    }

    /**
     * Unindexed; last of the shared-prefix group.
     */
    @Override
    public void notifyConnectorEvccSmedFirmwareVersionChanged(String value) {
        notifyChanged("connector.evcc.smed.firmware.version", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSmedFirmwareVersion);
    }

    /**
     * Unindexed counterpart of the per-connector soft limit method further down.
     */
    @Override
    public void notifyChargepointMaxAmpPerPhaseSoftChanged(String value) {
        notifyChanged("chargepoint.max.amp.per.phase.soft", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointMaxAmpPerPhaseSoft);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyConfigOcppMaxValueLengthChanged(String value) {
        notifyChanged("config.ocpp.max.value.length", value, SettingsComponent.CONFIGPROFILE, false, Config.ConfigOcppMaxValueLength);
    }

    /**
     * Unindexed; the max method below extends this key.
     */
    @Override
    public void notifyConnectorLimitCurrentOfflineChanged(String value) {
        notifyChanged("connector.limit.current.offline", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorLimitCurrentOffline);
    }

    /**
     * Unindexed; separate Config.
     */
    @Override
    public void notifyConnectorLimitCurrentOfflineMaxChanged(String value) {
        notifyChanged("connector.limit.current.offline.max", value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorLimitCurrentOfflineMax);
    }

    /**
     * Unindexed; extends the eth0 monitor key.
     */
    @Override
    public void notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(String value) {
        notifyChanged("ocpp.eth.fallback.gprs.monitor.eth0.device", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppEthFallbackGprsMonitorEth0Device);
    }

    /**
     * Unindexed; separate from the endpoint filter Config.
     */
    @Override
    public void notifyInternalConfigPresetFilterChanged(String value) {
        notifyChanged("internal.config.preset.filter", value, SettingsComponent.CONFIGPROFILE, false, Config.InternalConfigPresetFilter);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyInternalEndpointFilterChanged(String value) {
        notifyChanged("internal.endpoint.filter", value, SettingsComponent.CONFIGPROFILE, false, Config.InternalEndpointFilter);
    }

    /**
     * The LED methods from here to the charging one each stamp their own unindexed Config.
     */
    @Override
    public void notifyTransactionLedStartChanged(String value) {
        notifyChanged("transaction.led.start", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedStart);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedTransactionChanged(String value) {
        notifyChanged("transaction.led.transaction", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedTransaction);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedReservedChanged(String value) {
        notifyChanged("transaction.led.reserved", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedReserved);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedWaitingForCableChanged(String value) {
        notifyChanged("transaction.led.waiting.for.cable", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedWaitingForCable);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedIdleChanged(String value) {
        notifyChanged("transaction.led.idle", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedIdle);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedEVPluggedInChanged(String value) {
        notifyChanged("transaction.led.ev.plugged.in", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedEVPluggedIn);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedErrorChanged(String value) {
        notifyChanged("transaction.led.error", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedError);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedRestartChanged(String value) {
        notifyChanged("transaction.led.restart", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedRestart);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedUpgradeChanged(String value) {
        notifyChanged("transaction.led.upgrade", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedUpgrade);
    }

    /**
     * The digit in the key is literal text, not an index.
     */
    @Override
    public void notifyTransactionLedAuthorizeBlink1Changed(String value) {
        notifyChanged("transaction.led.authorize.blink1", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedAuthorizeBlink1);
    }

    /**
     * Unindexed; separate from blink1.
     */
    @Override
    public void notifyTransactionLedAuthorizeBlink2Changed(String value) {
        notifyChanged("transaction.led.authorize.blink2", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedAuthorizeBlink2);
    }

    /**
     * Unindexed; separate from the EVSE pending Config.
     */
    @Override
    public void notifyTransactionLedEVPendingChanged(String value) {
        notifyChanged("transaction.led.ev.pending", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedEVPending);
    }

    /**
     * Unindexed; part of the LED group.
     */
    @Override
    public void notifyTransactionLedEVSEPendingChanged(String value) {
        notifyChanged("transaction.led.evse.pending", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedEVSEPending);
    }

    /**
     * Last of the LED group.
     */
    @Override
    public void notifyTransactionLedChargingChanged(String value) {
        notifyChanged("transaction.led.charging", value, SettingsComponent.CONFIGPROFILE, false, Config.TransactionLedCharging);
    }

    /**
     * Example: index 2 appends .2 to the key and gives the list [2]; the ten door message methods
     * from here use the same scheme.
     */
    @Override
    public void notifyIziviaExtensionDoorPleaseOpenInitChanged(int index1, String value) {
        notifyChanged("izivia.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorPleaseOpenInit, index1);
    }

    /**
     * Int index appended to the key; one-element Integer list.
     */
    @Override
    public void notifyNexansExtensionDoorPleaseOpenInitChanged(int index1, String value) {
        notifyChanged("nexans.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorPleaseOpenInit, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyIziviaExtensionDoorPleaseOpenEndChanged(int index1, String value) {
        notifyChanged("izivia.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorPleaseOpenEnd, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNexansExtensionDoorPleaseOpenEndChanged(int index1, String value) {
        notifyChanged("nexans.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorPleaseOpenEnd, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyIziviaExtensionDoorPleaseCloseInitChanged(int index1, String value) {
        notifyChanged("izivia.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorPleaseCloseInit, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNexansExtensionDoorPleaseCloseInitChanged(int index1, String value) {
        notifyChanged("nexans.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorPleaseCloseInit, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyIziviaExtensionDoorPleaseCloseEndChanged(int index1, String value) {
        notifyChanged("izivia.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorPleaseCloseEnd, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNexansExtensionDoorPleaseCloseEndChanged(int index1, String value) {
        notifyChanged("nexans.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorPleaseCloseEnd, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyIziviaExtensionDoorPleaseUnplugChanged(int index1, String value) {
        notifyChanged("izivia.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorPleaseUnplug, index1);
    }

    /**
     * Last of the door message methods; int index appended.
     */
    @Override
    public void notifyNexansExtensionDoorPleaseUnplugChanged(int index1, String value) {
        notifyChanged("nexans.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorPleaseUnplug, index1);
    }

    /**
     * Unindexed; separate from the txtimeout Config further up.
     */
    @Override
    public void notifyIziviaExtensionDoorCloseTimeoutChanged(String value) {
        notifyChanged("izivia.extension.door.close.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionDoorCloseTimeout);
    }

    /**
     * Unindexed; pair of the method above.
     */
    @Override
    public void notifyNexansExtensionDoorCloseTimeoutChanged(String value) {
        notifyChanged("nexans.extension.door.close.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionDoorCloseTimeout);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyIziviaExtensionUnplugCloseTimeoutChanged(String value) {
        notifyChanged("izivia.extension.unplug.close.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.IziviaExtensionUnplugCloseTimeout);
    }

    /**
     * Unindexed; pair of the method above.
     */
    @Override
    public void notifyNexansExtensionUnplugCloseTimeoutChanged(String value) {
        notifyChanged("nexans.extension.unplug.close.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.NexansExtensionUnplugCloseTimeout);
    }

    /**
     * Example: index 1 gives connector.evcc.1.modbus.address and [1].
     */
    @Override
    public void notifyConnectorEvccModbusAddressMultiChanged(int index1, String value) {
        notifyChanged("connector.evcc.${1}.modbus.address".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccModbusAddressMulti, index1);
    }

    /**
     * Example: index 2 appends .2 to the soft connector key and gives [2].
     */
    @Override
    public void notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(int index1, String value) {
        notifyChanged("chargepoint.max.amp.per.phase.soft.connector.${1}".replace("${1}",String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointMaxAmpPerPhaseSoftConnector, index1);
    }

    /**
     * The key has an extra segment not in the Config name; matching is by Config.
     */
    @Override
    public void notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(String value) {
        notifyChanged("smart.external.limit.hysteresis.ramp.up.step.time.seconds", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalHysteresisRampUpStepTimeSeconds);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartExternalLimitTargetCurrentWhenIdleChanged(String value) {
        notifyChanged("smart.external.limit.target.current.when.idle", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitTargetCurrentWhenIdle);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartExternalLimitTraceLogChanged(String value) {
        notifyChanged("smart.external.limit.trace.log", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitTraceLog);
    }

    /**
     * The key repeats the word limit; reported as written.
     */
    @Override
    public void notifySmartExternalLimitLimitPowerChanged(String value) {
        notifyChanged("smart.external.limit.limit.power", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitLimitPower);
    }

    /**
     * Unindexed; separate from the soft and fallback current Configs.
     */
    @Override
    public void notifySmartExternalLimitLimitCurrentChanged(String value) {
        notifyChanged("smart.external.limit.limit.current", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitLimitCurrent);
    }

    /**
     * Unindexed; extends the limit current key.
     */
    @Override
    public void notifySmartExternalLimitLimitCurrentSoftChanged(String value) {
        notifyChanged("smart.external.limit.limit.current.soft", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitLimitCurrentSoft);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartExternalLimitFallbackLimitCurrentChanged(String value) {
        notifyChanged("smart.external.limit.fallback.limit.current", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitFallbackLimitCurrent);
    }

    /**
     * The key adds a segment not in the Config name.
     */
    @Override
    public void notifySmartExternalLimitChangeMarginUpChanged(String value) {
        notifyChanged("smart.external.limit.limit.change.margin.up", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitChangeMarginUp);
    }

    /**
     * Unindexed; pair of the margin-up method.
     */
    @Override
    public void notifySmartExternalLimitChangeMarginDownChanged(String value) {
        notifyChanged("smart.external.limit.limit.change.margin.down", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitChangeMarginDown);
    }

    /**
     * Unindexed; separate from the other phase rotation Configs.
     */
    @Override
    public void notifySmartExternalLimitPhaseRotationChanged(String value) {
        notifyChanged("smart.external.limit.phase.rotation", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitPhaseRotation);
    }

    /**
     * Unindexed; separate from the fallback phase Config.
     */
    @Override
    public void notifySmartExternalLimitLimitPhaseChanged(String value) {
        notifyChanged("smart.external.limit.limit.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitLimitPhase);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifySmartExternalLimitFallbackLimitPhaseChanged(String value) {
        notifyChanged("smart.external.limit.fallback.limit.phase", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitFallbackLimitPhase);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifySmartExternalLimitLimitMarginChanged(String value) {
        notifyChanged("smart.external.limit.limit.margin", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitLimitMargin);
    }

    /**
     * The key ends in a word absent from the Config name; matching is by Config.
     */
    @Override
    public void notifySmartExternalLimitWaitForStartupChanged(String value) {
        notifyChanged("smart.external.limit.wait.for.startup.again", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitWaitForStartup);
    }

    /**
     * Unindexed; separate from the plain update interval below.
     */
    @Override
    public void notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(String value) {
        notifyChanged("smart.external.limit.update.interval.when.suspended", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitUpdateIntervalWhenSuspended);
    }

    /**
     * Unindexed; its key is a prefix of the suspended one above.
     */
    @Override
    public void notifySmartExternalLimitUpdateIntervalChanged(String value) {
        notifyChanged("smart.external.limit.update.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SmartExternalLimitUpdateInterval);
    }

    /**
     * Unindexed; the URL is passed as given.
     */
    @Override
    public void notifyGprsRouterGetUrlChanged(String value) {
        notifyChanged("gprs.router.get.url", value, SettingsComponent.CONFIGPROFILE, false, Config.GprsRouterGetUrl);
    }

    /**
     * Unindexed; separate from the get URL Config.
     */
    @Override
    public void notifyGprsRouterResetUrlChanged(String value) {
        notifyChanged("gprs.router.reset.url", value, SettingsComponent.CONFIGPROFILE, false, Config.GprsRouterResetUrl);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyChargepointFknMeternameChanged(String value) {
        notifyChanged("chargepoint.fkn.metername", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointFknMetername);
    }

    /**
     * Unindexed; separate from OcppEndpointLocation.
     */
    @Override
    public void notifyOcpp15EndpointLocationChanged(String value) {
        notifyChanged("ocpp.15.endpoint.location", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp15EndpointLocation);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyOcppConfigurationKeysWhitelistChanged(String value) {
        notifyChanged("ocpp.configuration.keys.whitelist", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppConfigurationKeysWhitelist);
    }

    /**
     * Example: index 1 gives chargepoint.phase.connector.1 and [1]; the unindexed ChargepointPhase
     * stays separate.
     */
    @Override
    public void notifyChargepointPhaseConnectorChanged(int index1, String value) {
        notifyChanged("chargepoint.phase.connector.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointPhaseConnector, index1);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyChargepointFknMeterConnectoridChanged(String value) {
        notifyChanged("chargepoint.fkn.meter.connectorid", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointFknMeterConnectorid);
    }

    /**
     * The tilt methods from here each stamp their own Config.
     */
    @Override
    public void notifySensorTiltCheckSamplesChanged(String value) {
        notifyChanged("sensor.tilt.check.samples", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltCheckSamples);
    }

    /**
     * Unindexed; part of the tilt group.
     */
    @Override
    public void notifySensorTiltCheckIntervalChanged(String value) {
        notifyChanged("sensor.tilt.check.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltCheckInterval);
    }

    /**
     * The key spells the angle as in the Config name; reported as written.
     */
    @Override
    public void notifySensorTiltDeltaPhyChanged(String value) {
        notifyChanged("sensor.tilt.delta.phy", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltDeltaPhy);
    }

    /**
     * Unindexed; part of the tilt group.
     */
    @Override
    public void notifySensorTiltDeltaThetaChanged(String value) {
        notifyChanged("sensor.tilt.delta.theta", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltDeltaTheta);
    }

    /**
     * Unindexed; part of the tilt group.
     */
    @Override
    public void notifySensorTiltOffsetPhiChanged(String value) {
        notifyChanged("sensor.tilt.offset.phi", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltOffsetPhi);
    }

    /**
     * Unindexed; part of the tilt group.
     */
    @Override
    public void notifySensorTiltOffsetThetaChanged(String value) {
        notifyChanged("sensor.tilt.offset.theta", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltOffsetTheta);
    }

    /**
     * Example: index 3 gives ContactorProtect.3 and [3]; the unindexed ContactorProtect is a
     * separate Config.
     */
    @Override
    public void notifyContactorProtectMultiChanged(int index1, String value) {
        notifyChanged("ContactorProtect.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ContactorProtectMulti, index1);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyDriverMaxPowerChanged(String value) {
        notifyChanged("driver.max.power", value, SettingsComponent.CONFIGPROFILE, false, Config.DriverMaxPower);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyChargepointFknSendIntervalChanged(String value) {
        notifyChanged("chargepoint.fkn.send.interval", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointFknSendInterval);
    }

    /**
     * Unindexed; the timeout is a String.
     */
    @Override
    public void notifyXmodemTimeoutChanged(String value) {
        notifyChanged("xmodem.timeout", value, SettingsComponent.CONFIGPROFILE, false, Config.XmodemTimeout);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyStorageMinimumFreeMbChanged(String value) {
        notifyChanged("storage.minimum.free.mb", value, SettingsComponent.CONFIGPROFILE, false, Config.StorageMinimumFreeMb);
    }

    /**
     * Unindexed; separate from the router URL Configs.
     */
    @Override
    public void notifyGprsRouterUseChanged(String value) {
        notifyChanged("gprs.router.use", value, SettingsComponent.CONFIGPROFILE, false, Config.GprsRouterUse);
    }

    /**
     * Key equals the Config name; unindexed.
     */
    @Override
    public void notifyUseFrenchSchukoChanged(String value) {
        notifyChanged("UseFrenchSchuko", value, SettingsComponent.CONFIGPROFILE, false, Config.UseFrenchSchuko);
    }

    /**
     * Unindexed; separate from the required Config below.
     */
    @Override
    public void notifyOcppWsaEnabledChanged(String value) {
        notifyChanged("ocpp.wsa.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppWsaEnabled);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyOcppWsaRequiredChanged(String value) {
        notifyChanged("ocpp.wsa.required", value, SettingsComponent.CONFIGPROFILE, false, Config.OcppWsaRequired);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyFakeClockChanged(String value) {
        notifyChanged("fake.clock", value, SettingsComponent.CONFIGPROFILE, false, Config.FakeClock);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyRaspberrySerialChanged(String value) {
        notifyChanged("raspberry.serial", value, SettingsComponent.CONFIGPROFILE, false, Config.RaspberrySerial);
    }

    /**
     * Unindexed; separate from the other tilt Configs.
     */
    @Override
    public void notifySensorTiltEnabledChanged(String value) {
        notifyChanged("sensor.tilt.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.SensorTiltEnabled);
    }

    /**
     * Unindexed; part of the compliance set.
     */
    @Override
    public void notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(String value) {
        notifyChanged("ocpp.16.compliance.disallow.unlock.as.stoptx", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp16ComplianceDisallowUnlockAsStoptx);
    }

    /**
     * Example: index 2 gives connector.evcc.2.diode.check and [2].
     */
    @Override
    public void notifyConnectorEvccDiodeCheckMultiChanged(int index1, String value) {
        notifyChanged("connector.evcc.${1}.diode.check".replace("${1}", String.valueOf(index1)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccDiodeCheckMulti, index1);
    }

    /**
     * The parameter is named connectorId; index 1 gives connector.evcc.1.suspend.cpp12 and [1].
     */
    @Override
    public void notifyConnectorEvccSuspendCpp12MultiChanged(int connectorId, String value) {
        notifyChanged("connector.evcc.${1}.suspend.cpp12".replace("${1}", String.valueOf(connectorId)), value, SettingsComponent.CONFIGPROFILE, false, Config.ConnectorEvccSuspendCpp12Multi, connectorId);
    }

    /**
     * The String is spliced into the key whole and becomes the only list element; a null String
     * throws NullPointerException before reporting.
     */
    @Override
    public void notifyEVCCServerSocketTransportInternKnownConnectorsChanged(String connectorIds, String value) {
        notifyChanged("EVCCServerSocketTransport.intern.known.connectors.${1}".replace("${1}", connectorIds), value, SettingsComponent.CONFIGPROFILE, false, Config.EVCCServerSocketTransportInternKnownConnectors, connectorIds);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyChargepointUpgradeSupportInsecureChanged(String value) {
        notifyChanged("chargepoint.upgrade.support.insecure", value, SettingsComponent.CONFIGPROFILE, false, Config.ChargepointUpgradeSupportInsecure);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyOcpp16SecurityEnabledChanged(String value) {
        notifyChanged("ocpp.16.security.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.Ocpp16SecurityEnabled);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(String value) {
        notifyChanged("tnm.ble.series2.btmon.diagnostics.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.TnmBleSeries2BtmonDiagnosticsEnabled);
    }

    /**
     * The parameter is named cameraId; index 0 gives
     * vehicledetection.0.illegalparkingdetect.enabled and [0].
     */
    @Override
    public void notifyVehicleDetectionIllegalParkingDetectEnabledChanged(int cameraId, String value) {
        notifyChanged("vehicledetection.${1}.illegalparkingdetect.enabled".replace("${1}", String.valueOf(cameraId)), value, SettingsComponent.CONFIGPROFILE, false, Config.VehicleDetectionIllegalParkingDetectEnabled, cameraId);
    }

    /**
     * Same scheme: index 1 gives vehicledetection.1.debouncetime and [1].
     */
    @Override
    public void notifyVehicleDetectionDebounceTimeChanged(int cameraId, String value) {
        notifyChanged("vehicledetection.${1}.debouncetime".replace("${1}", String.valueOf(cameraId)), value, SettingsComponent.CONFIGPROFILE, false, Config.VehicleDetectionDebounceTime, cameraId);
    }

    /**
     * Unindexed, unlike the two methods above.
     */
    @Override
    public void notifyVehicleDetectionIllegalParkingDetectionTimeChanged(String value) {
        notifyChanged("vehicledetection.illegalparkingdetection.time", value, SettingsComponent.CONFIGPROFILE, false, Config.VehicleDetectionIllegalParkingDetectionTime);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyVehicleDetectionDatatransferEnabledChanged(String value) {
        notifyChanged("vehicledetection.datatransfer.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.VehicleDetectionDatatransferEnabled);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyVehicleDetectionSystemEnabledChanged(String value) {
        notifyChanged("vehicledetection.system.enabled", value, SettingsComponent.CONFIGPROFILE, false, Config.VehicleDetectionSystemEnabled);
    }

    /**
     * Unindexed; the digit in the key is literal text.
     */
    @Override
    public void notifyMinimumReadyState1DurationSecondsChanged(String value) {
        notifyChanged("minimum.ready.state1.duration.seconds", value, SettingsComponent.CONFIGPROFILE, false, Config.MinimumReadyState1DurationSeconds);
    }

    /**
     * Unindexed; separate from the duration Config.
     */
    @Override
    public void notifyMinimumReadyState1MessageCountChanged(String value) {
        notifyChanged("minimum.ready.state1.message.count", value, SettingsComponent.CONFIGPROFILE, false, Config.MinimumReadyState1MessageCount);
    }

    /**
     * Last CONFIGPROFILE method; unindexed.
     */
    @Override
    public void notifyUpgradeLatestLocationChanged(String value) {
        notifyChanged("upgrade.latest.location", value, SettingsComponent.CONFIGPROFILE, false, Config.UpgradeLatestLocation);
    }

    /**
     * First NETWORKPROFILE method; every method from here to the end of the class reports under
     * that component.
     */
    @Override
    public void notifyNetworkConfigPresetChanged(String value) {
        notifyChanged("network.configpreset", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkConfigPreset);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkPresetsNamesChanged(String value) {
        notifyChanged("network.presets.names", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkPresetsNames);
    }

    /**
     * Unindexed; separate from the simplified type below.
     */
    @Override
    public void notifyNetworkTypeChanged(String value) {
        notifyChanged("network.type", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkType);
    }

    /**
     * The key is the single word Network; matching is by Config.
     */
    @Override
    public void notifySimplifiedNetworkTypeChanged(String value) {
        notifyChanged("Network", value, SettingsComponent.NETWORKPROFILE, false, Config.SimplifiedNetworkType);
    }

    /**
     * The key carries an internal prefix absent from the method name.
     */
    @Override
    public void notifyNetworkPresetFilterChanged(String value) {
        notifyChanged("internal.network.preset.filter", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkPresetFilter);
    }

    /**
     * The key names a config path, not the Config name.
     */
    @Override
    public void notifyBridgeEnabledChanged(String value) {
        notifyChanged("network.config.bridge", value, SettingsComponent.NETWORKPROFILE, false, Config.BridgeEnabled);
    }

    /**
     * The key differs from the Config name; reported as written.
     */
    @Override
    public void notifyLocalInterfaceChanged(String value) {
        notifyChanged("localnetwork.interface.name", value, SettingsComponent.NETWORKPROFILE, false, Config.LocalInterface);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyPppNameChanged(String value) {
        notifyChanged("ppp.name", value, SettingsComponent.NETWORKPROFILE, false, Config.PppName);
    }

    /**
     * Example: route 1 gives network.staticroute.destination.1 and [1]; the four route methods
     * share this scheme.
     */
    @Override
    public void notifyNetworkStaticRouteDestinationChanged(int staticRouteId, String value) {
        notifyChanged("network.staticroute.destination.${1}".replace("${1}", String.valueOf(staticRouteId)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkStaticRouteDestination, staticRouteId);
    }

    /**
     * Int route index appended; one-element Integer list.
     */
    @Override
    public void notifyNetworkStaticRouteGatewayChanged(int staticRouteId, String value) {
        notifyChanged("network.staticroute.gateway.${1}".replace("${1}", String.valueOf(staticRouteId)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkStaticRouteGateway, staticRouteId);
    }

    /**
     * Int route index appended; one-element list.
     */
    @Override
    public void notifyNetworkStaticRouteDeviceChanged(int staticRouteId, String value) {
        notifyChanged("network.staticroute.device.${1}".replace("${1}", String.valueOf(staticRouteId)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkStaticRouteDevice, staticRouteId);
    }

    /**
     * Int route index appended; one-element list.
     */
    @Override
    public void notifyNetworkStaticRouteMaskChanged(int staticRouteId, String value) {
        notifyChanged("network.staticroute.mask.${1}".replace("${1}", String.valueOf(staticRouteId)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkStaticRouteMask, staticRouteId);
    }

    /**
     * Example: index 2 gives network.nameserver.2 and [2]; the domain method below has no index.
     */
    @Override
    public void notifyNameserverChanged(int nameserverId, String value) {
        notifyChanged("network.nameserver.${1}".replace("${1}", String.valueOf(nameserverId)), value, SettingsComponent.NETWORKPROFILE, false, Config.Nameserver, nameserverId);
    }

    /**
     * Unindexed, though its key shares the nameserver prefix.
     */
    @Override
    public void notifyNameserverDomainChanged(String value) {
        notifyChanged("network.nameserver.domain", value, SettingsComponent.NETWORKPROFILE, false, Config.NameserverDomain);
    }

    /**
     * Unindexed; separate from the static IP value.
     */
    @Override
    public void notifyStaticIpUseChanged(String value) {
        notifyChanged("static.ip.use", value, SettingsComponent.NETWORKPROFILE, false, Config.StaticIpUse);
    }

    /**
     * Unindexed; the IP is passed as given.
     */
    @Override
    public void notifyStaticIpChanged(String value) {
        notifyChanged("static.ip", value, SettingsComponent.NETWORKPROFILE, false, Config.StaticIp);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyModemUseChanged(String value) {
        notifyChanged("modem.use", value, SettingsComponent.NETWORKPROFILE, false, Config.ModemUse);
    }

    /**
     * The six default eth0 methods from here share a key prefix; each stamps its own Config.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticAddressChanged(String value) {
        notifyChanged("network.default.eth0.static.address", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticAddress);
    }

    /**
     * Unindexed; part of the default eth0 group.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(String value) {
        notifyChanged("network.default.eth0.static.privateStaticIp", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticPrivateStaticIp);
    }

    /**
     * Unindexed; part of the default eth0 group.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticNetworkChanged(String value) {
        notifyChanged("network.default.eth0.static.network", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticNetwork);
    }

    /**
     * Unindexed; part of the default eth0 group.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticBroadcastChanged(String value) {
        notifyChanged("network.default.eth0.static.broadcast", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticBroadcast);
    }

    /**
     * Unindexed; part of the default eth0 group.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticNetmaskChanged(String value) {
        notifyChanged("network.default.eth0.static.netmask", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticNetmask);
    }

    /**
     * Last of the default eth0 group.
     */
    @Override
    public void notifyNetworkDefaultEth0StaticGatewayChanged(String value) {
        notifyChanged("network.default.eth0.static.gateway", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDefaultEth0StaticGateway);
    }

    /**
     * The key drops the word name; matching is by Config.
     */
    @Override
    public void notifyApnNameChanged(String value) {
        notifyChanged("network.apn", value, SettingsComponent.NETWORKPROFILE, false, Config.ApnName);
    }

    /**
     * The key is a generic username key; unobscured.
     */
    @Override
    public void notifyApnUserChanged(String value) {
        notifyChanged("network.username", value, SettingsComponent.NETWORKPROFILE, false, Config.ApnUser);
    }

    /**
     * The only APN method reported obscured.
     */
    @Override
    public void notifyApnPasswordChanged(String value) {
        notifyChanged("network.password", value, SettingsComponent.NETWORKPROFILE, true, Config.ApnPassword);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkSerialDeviceChanged(String value) {
        notifyChanged("network.serialDevice", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkSerialDevice);
    }

    /**
     * Unindexed; the baudrate is a String.
     */
    @Override
    public void notifyNetworkBaudrateChanged(String value) {
        notifyChanged("network.baudrate", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkBaudrate);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyNetworkUsePeerDNSChanged(String value) {
        notifyChanged("network.usepeerdns", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkUsePeerDNS);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkEth0TypeChanged(String value) {
        notifyChanged("network.eth0.type", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkEth0Type);
    }

    /**
     * Unindexed counterpart of NetworkAddressMulti.
     */
    @Override
    public void notifyNetworkAddressChanged(String value) {
        notifyChanged("network.address", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkAddress);
    }

    /**
     * Unindexed counterpart of NetworkPrivateStaticIpMulti.
     */
    @Override
    public void notifyNetworkPrivateStaticIpChanged(String value) {
        notifyChanged("network.privateStaticIp", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkPrivateStaticIp);
    }

    /**
     * Example: index 1 gives network.privateStaticIp.1 and [1].
     */
    @Override
    public void notifyNetworkPrivateStaticIpMultiChanged(int index1, String value) {
        notifyChanged("network.privateStaticIp.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkPrivateStaticIpMulti, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNetworkAddressMultiChanged(int index1, String value) {
        notifyChanged("network.address.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkAddressMulti, index1);
    }

    /**
     * Int index appended; separate from the unindexed gateway.
     */
    @Override
    public void notifyNetworkGatewayMultiChanged(int index1, String value) {
        notifyChanged("network.gateway.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkGatewayMulti, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNetworkNetmaskMultiChanged(int index1, String value) {
        notifyChanged("network.netmask.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkNetmaskMulti, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNetworkNetworkMultiChanged(int index1, String value) {
        notifyChanged("network.network.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkNetworkMulti, index1);
    }

    /**
     * Int index appended; one-element list.
     */
    @Override
    public void notifyNetworkBroadcastMultiChanged(int index1, String value) {
        notifyChanged("network.broadcast.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkBroadcastMulti, index1);
    }

    /**
     * Unindexed counterpart of NetworkGatewayMulti.
     */
    @Override
    public void notifyNetworkGatewayChanged(String value) {
        notifyChanged("network.gateway", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkGateway);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkNetworkChanged(String value) {
        notifyChanged("network.network", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkNetwork);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyNetworkBroadcastChanged(String value) {
        notifyChanged("network.broadcast", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkBroadcast);
    }

    /**
     * Unindexed; separate from the wifi netmask Config.
     */
    @Override
    public void notifyNetworkNetmaskChanged(String value) {
        notifyChanged("network.netmask", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkNetmask);
    }

    /**
     * Unindexed; separate from the two DHCP enabled Configs below.
     */
    @Override
    public void notifyNetworkDHCPDEnabledChanged(String value) {
        notifyChanged("network.dhcpd.enabled", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDHCPDEnabled);
    }

    /**
     * Unindexed; part of the DHCP group.
     */
    @Override
    public void notifyNetworkEth0DHCPEnabledChanged(String value) {
        notifyChanged("network.eth0.dhcp.enabled", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkEth0DHCPEnabled);
    }

    /**
     * Unindexed; part of the DHCP group.
     */
    @Override
    public void notifyNetworkDHCPEnabledChanged(String value) {
        notifyChanged("network.dhcp.enabled", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDHCPEnabled);
    }

    /**
     * Example: index 0 gives network.dhcp.range.0 and [0].
     */
    @Override
    public void notifyNetworkDHCPRangeChanged(int index1, String value) {
        notifyChanged("network.dhcp.range.${1}".replace("${1}", String.valueOf(index1)), value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDHCPRange, index1);
    }

    /**
     * Unindexed; separate from the max lease time.
     */
    @Override
    public void notifyNetworkDHCPDefaultLeaseTimeChanged(String value) {
        notifyChanged("network.dhcp.default.lease.time", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDHCPDefaultLeaseTime);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkDHCPMaxLeaseTimeChanged(String value) {
        notifyChanged("network.dhcp.max.lease.time", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDHCPMaxLeaseTime);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyNetworkEthDeviceChanged(String value) {
        notifyChanged("network.eth.device", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkEthDevice);
    }

    /**
     * Unindexed; the key is written in lowercase.
     */
    @Override
    public void notifyNetworkDomainNameChanged(String value) {
        notifyChanged("network.domainname", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkDomainName);
    }

    /**
     * Unindexed; separate from the wifi1 SSID.
     */
    @Override
    public void notifyNetworkWifi0SSIDChanged(String value) {
        notifyChanged("network.wifi0.ssid", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi0SSID);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkWifi1SSIDChanged(String value) {
        notifyChanged("network.wifi1.ssid", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi1SSID);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyNetworkWifi0PassphraseChanged(String value) {
        notifyChanged("network.wifi0.passphrase", value, SettingsComponent.NETWORKPROFILE, true, Config.NetworkWifi0Passphrase);
    }

    /**
     * Reported obscured.
     */
    @Override
    public void notifyNetworkWifi1PassphraseChanged(String value) {
        notifyChanged("network.wifi1.passphrase", value, SettingsComponent.NETWORKPROFILE, true, Config.NetworkWifi1Passphrase);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkWifi0SSIDHiddenChanged(String value) {
        notifyChanged("network.wifi0.ssid.hidden", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi0SSIDHidden);
    }

    /**
     * Unindexed; separate from NetworkPrivateStaticIp.
     */
    @Override
    public void notifyNetworkWifi0PrivateStaticIpChanged(String value) {
        notifyChanged("network.wifi0.privateStaticIp", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi0PrivateStaticIp);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyNetworkWifi0NetmaskChanged(String value) {
        notifyChanged("network.wifi0.netmask", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi0Netmask);
    }

    /**
     * Unindexed; unobscured.
     */
    @Override
    public void notifyNetworkWifi1StationEnabledChanged(String value) {
        notifyChanged("network.wifi1.station.enabled", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi1StationEnabled);
    }

    /**
     * Unindexed; empty list.
     */
    @Override
    public void notifyNetworkWifi1SecurityChanged(String value) {
        notifyChanged("network.wifi1.security", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkWifi1Security);
    }

    /**
     * Last notify method; unindexed NETWORKPROFILE entry.
     */
    @Override
    public void notifyNetworkMapICCIDAPNChanged(String value) {
        notifyChanged("network.map.iccid.apn", value, SettingsComponent.NETWORKPROFILE, false, Config.NetworkMapICCIDAPN);
    }
}
