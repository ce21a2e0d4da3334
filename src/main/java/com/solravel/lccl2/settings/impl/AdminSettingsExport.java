package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IBluetoothSettings;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.IGetConfigExportResult;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.SettingsParseTypeException;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reads and writes settings by key. A key of a setting (as KeyBasedEventNotifier names them) goes to
 * the typed getter and setter of the section that owns it: the value is parsed and checked there, and
 * a value that does not parse fails with a message. Other keys (indexed ones) are read and written
 * in the settings store as they are; a write that changes a value notifies the events linked to that
 * key. Keys the store does not hold and that are not settings are reported as unknown.
 */
public class AdminSettingsExport extends AbstractSettingsExport {

    /**
     * The keys of all settings that are not indexed, listed when getConfigs gets no keys.
     */
    private static final List<String> KEYS = Arrays.asList(
            "com.solravel.ble.api.user.key",
            "com.solravel.ble.api.installer.key",
            "last.time.sync.instant",
            "serial",
            "chargepoint.alias",
            "ChargepointSerialNumber",
            "ChargepointVendor",
            "ChargeBoxSerialNumber",
            "ICCIDForUK",
            "ICCIDCache",
            "IMSICache",
            "unique.id.creator",
            "unique.id.creator.backlog",
            "unique.id.creator.int",
            "unique.id.creator.LocalSmartChargingManager",
            "ConnectorPhaseRotation",
            "connector.evcc.smed",
            "com.solravel.loadbalancing",
            "com.solravel.smartcharging",
            "com.solravel.ocpp16",
            "com.solravel.dnsmasq",
            "com.solravel.localSmartChargingMaster",
            "com.solravel.tnm.wifi.restapi",
            "com.solravel.network.wifi",
            "com.solravel.bluetooth",
            "com.solravel.phoenixrestExternalLimitDevice",
            "com.solravel.tnm.ble.api",
            "com.solravel.nexans",
            "com.solravel.izivia",
            "com.solravel.pitpointcleanfuels",
            "com.solravel.enoapi",
            "smart.master.known",
            "P1-port",
            "DpmType",
            "Loadbalancing-Mode",
            "master.expecting.ocpp.encoded.authorization.key",
            "time.zone",
            "uk.regulation.tamper.messages.enabled",
            "smart.grid.compliance",
            "DPM3x230vMode",
            "vendor.config.filter",
            "smart.grid.uk.regulation.max.delay",
            "smart.local.master",
            "smart.local.relaxed.heartbeat",
            "auth.open",
            "auth.open.token",
            "AllowOfflineTxForUnknownId",
            "AuthorizationCacheEnabled",
            "AuthorizeRemoteTxRequests",
            "BlinkRepeat",
            "ClockAlignedDataInterval",
            "ConnectionTimeOut",
            "HeartbeatInterval",
            "HeartBeatMonitorTimeoutThreshold",
            "LightIntensity",
            "LocalAuthorizeOffline",
            "LocalPreAuthorize",
            "MaxEnergyOnInvalidId",
            "MeterValuesAlignedData",
            "MeterValuesSampledData",
            "MeterValueSampleInterval",
            "MinimumStatusDuration",
            "ResetRetries",
            "StopTransactionOnEVSideDisconnect",
            "StopTransactionOnInvalidId",
            "StopTxnAlignedData",
            "StopTxnSampledData",
            "TransactionMessageAttempts",
            "TransactionMessageRetryInterval",
            "UnlockConnectorOnEVSideDisconnect",
            "WebSocketPingInterval",
            "LocalAuthListEnabled",
            "AuthorizationKey",
            "CpoName",
            "SecurityProfile",
            "extension.pitpoint.carstationairy.max.minutes",
            "extension.pitpoint.carstationairy.enabled",
            "extension.pitpoint.carstationairy.blinkcolor",
            "extension.pitpoint.carstationairy.action",
            "http.enable.compression",
            "ocpp.endpoint.location",
            "BackOffice-Path-wired",
            "BackOffice-URL-wired",
            "ocpp",
            "screen.class",
            "driver.com.port",
            "driver.socket.port",
            "driver.schuko.evcc.port",
            "rfid.com.port",
            "rfid.mapping",
            "lcc.log.max.filesize",
            "lcc.log.max.files",
            "modem.force.hardReset.interval",
            "driver.com.timeout.command",
            "driver.com.baud",
            "rfid.com.baud",
            "chargepoint.upgrade.required.free.MB",
            "lcc.log.max.hours.keep.log",
            "ClockCtrlr.TimeAdjustmentReportingThreshold",
            "internal.slave.has.master",
            "log.soap",
            "log.grizzly",
            "upgrade.slaves.with.master",
            "slave.allow.find.master",
            "debug.filedescriptors",
            "driver.schuko.evcc.can.charge.together",
            "schuko.soft.limit.current.ampere",
            "rfid.mobib.as.abbo",
            "rfid.debug.logging",
            "rfid.can.communicate",
            "token.convert.endian",
            "admin.web.landing.tnm.enabled",
            "chargepoint.upgrade.as.backprocess",
            "chargepoint.upgrade.as.backprocess.scheduledoff",
            "admin.web.secured.shouldallowLocalhost",
            "security.ssh.enabled",
            "ethernet.fix.autodetect.advertise",
            "board.not.required.services",
            "ethernet.fix.autodetect.devices",
            "memory.swap.size",
            "memory.swap.enable",
            "rfid.card.present.di.pin",
            "rfid.card.present.di.normalopen",
            "rfid.card.present.check.if.in.session",
            "rfid.card.present.di.settletime",
            "rfid.card.present.di.action",
            "auth.open.gpio.latchButton.di",
            "gpio.PCA95545AGPIOExtender.bus",
            "gpio.PCA95545AGPIOExtender.address",
            "gpio.PCA95545AGPIOExtender.wait.watcher",
            "gpio.use.nio",
            "auth.open.gpio.latchButton",
            "auth.open.gpio.latchButton.normalopen",
            "auth.open.ertu2.gpio.extension",
            "ertu2.modem.set.18.low.again",
            "eth1.setfixed",
            "nexans.extension.parkingbay.enabled",
            "master.ip",
            "MaxAmperagePerHour",
            "Chameleon-MinCurrent",
            "chargepoint.single.connector.can.charge",
            "Activate-Chameleon-MinCurrent",
            "connector.evcc.config",
            "izivia.extension.door.close.txtimeout",
            "ClockAlignedDataSampling",
            "dc.6ma",
            "dc.6ma.enabled",
            "connector.driver.autotest.interval",
            "mode3.max.cp.voltage.deviation",
            "izivia.extension.door.enabled",
            "metervalues.every.interval.in.the.hour",
            "metervalues.every.interval.in.the.hour.retrieve",
            "connector.evcc.config.enabled",
            "connector.evcc.reset.fram",
            "connector.extension.do3.transaction",
            "Disable105percent",
            "Disable110percent",
            "Disable120percent",
            "AbortConcurrentTx",
            "shunt.welding",
            "ZE-ready",
            "connector.driver.autotest.enabled",
            "driver.check.heartbeats.restarts",
            "driver.check.heartbeats.maxtime.missed.times",
            "driver.check.heartbeats.interval",
            "driver.check.heartbeats.maxtime.missed",
            "driver.check.heartbeats.maxrestarts",
            "broken.pen.detection",
            "use.pp.as.cable.detection",
            "must.send.tokens.of.evcc",
            "driver.check.heartbeats",
            "disable.diode.check",
            "connector.driver.autotest.evccdriver.6ma.enable",
            "tnm.ble.series2.authorization.enabled",
            "tnm.ble.series2.development.enabled",
            "tnm.ble.series2.authorization.wifi.identity",
            "ChargePointId",
            "smart.master.ocpp.endpoint.url",
            "PlugAndChargeIdentifier",
            "app.chargepoint.contract.max.amp.per.phase",
            "connector.evcc.lockmotor",
            "chargepoint.phase",
            "Phase-Connected",
            "smart.external.limit.Multi.devices",
            "smart.external.limit.device",
            "debug.filedescriptors.token",
            "izivia.extension.fuse.detection",
            "nexans.extension.parkingbay.normalOpen",
            "nexans.extension.keydoor.enabled",
            "nexans.extension.keydoor.normalopen",
            "nexans.extension.keydoor.autoclose.time",
            "nexans.extension.door.enabled",
            "nexans.extension.door.di.normalopen",
            "nexans.extension.door.do.normalopen",
            "nexans.extension.door.autoclose.time",
            "tnm.localapp.jwt.disabled.role",
            "tnm.localapp.jwt.enabled",
            "tnm.localapp.jwt.operator.lastiat",
            "tnm.localapp.jwt.installer.iat.valid.seconds",
            "ftp.server.address",
            "ftp.server.systemhost",
            "smart.external.limit.PhoenixRest.request.interval",
            "smart.external.limit.PhoenixRest.phase.rotation",
            "smart.external.limit.PhoenixRest.rest.url.endpoint",
            "smart.external.limit.OnOffPeak.enabled",
            "smart.external.limit.OnOffPeak.normalOpen",
            "smart.external.limit.OnOffPeak.connectorID",
            "smart.external.limit.OnOffPeak.interval",
            "smart.external.limit.OnOffPeak.limit.onPeak",
            "smart.external.limit.OnOffPeak.source",
            "smart.external.limit.OnOffPeak.3way",
            "smart.external.limit.OnOffPeak.3way.software",
            "smart.external.limit.eDLB.phase.rotation",
            "smart.external.limit.eDLB.interval",
            "smart.external.limit.eDLB.serial",
            "smart.external.limit.Modbus.device.address",
            "smart.external.limit.Modbus.device.interface",
            "smart.external.limit.Modbus.interval",
            "internal.network.dnsmasq.check.nameserver.override",
            "ftp.conn.keepalive.noop",
            "diag.ftp.upload.allow.restart",
            "ocpp.reconnect.maxretriesBeforeReboot",
            "ocpp.min.wait.reboot.reconnect.procedure",
            "smart.local.authorization.key.source",
            "internal.alreadybootedOnce",
            "ignore.alreadybootedOnce",
            "ocpp.reconnect.reboot.after",
            "ocpp.eth.fallback.gprs.tries.ethernet",
            "ocpp.error.6maDC.as.DCfaultDetected",
            "ocpp.internal.autodetected.version",
            "screen.serial.port",
            "screen.serial.baudrate",
            "screen.serial.messageInfraProvider",
            "screen.serial.messageInfraProvider2",
            "javax.net.ssl.key",
            "javax.net.ssl.cert",
            "ssl.TrustManagerFactory.algorithm",
            "ssl.KeyManagerFactory.algorithm",
            "javax.net.ssl.keyPassword",
            "javax.net.ssl.keyStoreType",
            "javax.net.ssl.keyStoreProvider",
            "javax.net.ssl.keyStore",
            "javax.net.ssl.keyStorePassword",
            "keystore.implementation",
            "javax.net.ssl.trustStoreType",
            "javax.net.ssl.trustStoreProvider",
            "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword",
            "truststore.implementation",
            "Installation-MaxCurrent-LowerBound-Enabled",
            "smart.external.limit.P1OverEvcc.version",
            "smart.external.limit.P1OverEvcc.interval",
            "smart.external.limit.P1OverEvcc.phase.rotation",
            "smart.external.limit.P1OverEvcc.connectorID",
            "smart.external.limit.P1.version",
            "smart.external.limit.P1.device",
            "smart.external.limit.P1.interval",
            "smart.external.limit.P1.initialDelay",
            "config.preset",
            "smart.local.request.state.interval",
            "smart.local.request.delay.startup",
            "smart.local.log.state.interval",
            "smart.local.usage.history.gathering.time",
            "smart.local.usage.history.gathering.max",
            "smart.local.phase.usage.history.check.time",
            "smart.local.usage.diff.percentage",
            "smart.local.usage.change.percentage",
            "smart.local.usage.change.to.min.amps",
            "smart.local.redistribute.failed.current",
            "smart.local.phase.usage.history.check.enabled",
            "auth.command.timeout",
            "smart.local.filter.metervalues",
            "smart.master.slave.weights.period",
            "smart.local.prior.starting.trans.lost",
            "smart.local.prior.starting.trans",
            "NtpServers",
            "ssl.enabled",
            "webserver.ssl.enabled",
            "auth.check.expiry",
            "rfid.allow.only.hex",
            "rfid.usb.port.type",
            "rfid.usb.getCommand",
            "auth.blink.during.ocpp.authorize",
            "auth.how_to_react_on_authorize_when_offline",
            "smed.send.datatransfer.linkidtoremote",
            "VDEARN4100",
            "driver.change.state.change.max.count.per.period",
            "driver.change.state.change.period",
            "driver.change.state.change.settletime",
            "driver.change.state.change.max.retries",
            "smart.current.usage.history.gathering.time",
            "smart.current.usage.history.gathering.max",
            "smart.current.usage.history.check.time",
            "smart.phase.usage.history.check.time",
            "smart.current.usage.history.check.diff.percentage",
            "smart.current.usage.history.check.change.percent",
            "smart.current.usage.history.check.change.min.amps",
            "driver.limit.psasleep",
            "transaction.pulse.led.during.smartcharging",
            "smart.current.usage.history.check.need.enabled",
            "smart.phase.usage.history.check.enabled",
            "settings.allow.remote.change.readonly",
            "transaction.stop.with.error",
            "auth.allow.concurrent",
            "http.listening.port",
            "debug",
            "debug.log.use.colors",
            "driver.pwm.default",
            "Wait4ScheduleMaxPhase",
            "Wait4ScheduleMaxPower",
            "Wait4ScheduleOverruleOtherLimits",
            "Wait4ScheduleTimeout",
            "AfterNoScheduleMaxPower",
            "AfterNoScheduleMaxPhase",
            "rfid.heartbeat",
            "extension.alliander.enabled",
            "extension.eu.allego.enabled",
            "alliander.sendDataTransferWhenStartedCharging",
            "eu.allego.sendDataTransferWhenStartedCharging",
            "alliander.meterValuesonlyIfChangedOrAfterOneHour",
            "eu.allego.meterValuesonlyIfChangedOrAfterOneHour",
            "alliander.enableMeterValueSendAtInADay",
            "eu.allego.enableMeterValueSendAtInADay",
            "alliander.meterValueSendAtInADay",
            "eu.allego.meterValueSendAtInADay",
            "metervalues.only.when.online",
            "chargepoint.min.amp.per.phase",
            "transaction.external.stop.token.type",
            "ocpp.heartbeat.during.transaction",
            "ocpp.metervalue.only.in.transaction",
            "limit.current.simplified.mode3",
            "LightIntensityStandby",
            "admin.web.landing.tnm.secured",
            "admin.web.landing.tnm.secured.username",
            "admin.web.landing.tnm.secured.password",
            "admin.web.secured",
            "admin.web.secured.username",
            "admin.web.secured.password",
            "admin.web.network.passwords.visible",
            "connector.evcc.cable.attached",
            "transaction.when.offline.stop.in.state.A",
            "auth.list.size.max",
            "ocpp.noocpp.auth.all.tokens",
            "transactions.keep.max",
            "transactions.keep.days",
            "sensor.tilted.pin",
            "sensor.tilted.pin.settle.time.out",
            "ocpp.timeout.read",
            "ocpp.timeout.connect",
            "HTTPClient.dontChunkRequests",
            "config.change.ChargePointId.doreboot",
            "rfid.ignore.tokens.timeout",
            "transaction.ignore.pluggedin.connector.timeout",
            "chargepoint.MRA.meter.connectorid",
            "chargepoint.MRA.send.interval",
            "chargepoint.report.meter.0",
            "chargepoint.report.failed.meter.0",
            "smart.transaction.allowed.change.ev.pending",
            "smart.transaction.allowed.change.ev.pending.time",
            "smart.local.usage.gathering.enabled",
            "TxAfterPowerFail",
            "connector.evcc.diode.check",
            "ocpp.min.wait.between.retry.reconnect.procedure",
            "ocpp.use.boot.to.check.online",
            "sensor.tilted.normal.open",
            "auth.abort.check.parentgroup.ocpp",
            "auth.abort.use.group",
            "auth.abort.use.parent",
            "smart.master.id",
            "smart.master.ocpp",
            "smart.local.slave.ocpp",
            "smart.local.network.device",
            "smart.local.cable.limit.current",
            "smart.local.cable.limit.phase",
            "smart.local.cable.phaserotation",
            "smart.local.recalculate.interval",
            "smart.master.def.cp.current.max",
            "smart.master.def.cp.phase",
            "smart.master.def.cp.phaseOffset",
            "smart.master.def.cp.heartbeat",
            "smart.master.def.cp.connectors",
            "smart.master.def.con.current.max",
            "smart.master.def.con.phase",
            "smart.master.def.con.phaseOffset",
            "smart.master.def.con.phases.supported",
            "smart.master.exclude.slaves.from.get.configuration",
            "chargepoint.cp.led.shield.enabled",
            "language.smed.actual",
            "language.smed.kwh",
            "language.smed.welcome",
            "language.smed.scan",
            "language.smed.serial",
            "language.smed.fwversion",
            "language.smed.start",
            "language.smed.session",
            "language.smed.requested",
            "language.smed.started",
            "language.smed.inprogress",
            "language.smed.stopped",
            "language.smed.stop",
            "language.smed.consumed",
            "language.smed.stopwatch",
            "language.smed.uid",
            "language.smed.txid",
            "language.smed.takepic",
            "language.smed.history",
            "language.smed.nohistory",
            "language.smed.outoforder",
            "language.smed.contact",
            "language.smed.supplier",
            "language.smed.sessionrefused",
            "language.smed.activatehistory",
            "language.smed.of",
            "language.smed.hello",
            "language",
            "country",
            "smart.local.HeartBeatInterval.accepted",
            "smart.local.HeartBeatInterval.rejected",
            "ocpp.cp.status.depends.on.connectors",
            "ocpp.15.con.status.with.evse.state",
            "connector.evcc.suspend.cpp12",
            "ocpp.authorization.basic.auth",
            "ocpp.authorization.digest.auth",
            "AuthorizationCacheAvailable",
            "ocpp.16.compliance.only.available.after.disconnect",
            "ocpp.16.compliance.unlock.fails.if.unlocked",
            "ocpp.16.compliance.no.con0.on.remote.tx",
            "ocpp.endpoint.location.fallback",
            "BackOffice-Path-APN",
            "BackOffice-URL-APN",
            "ocpp.eth.fallback.gprs.monitor.eth0",
            "Latitude",
            "Longitude",
            "SendStationStatus",
            "VoltageHigh",
            "VoltageLow",
            "Voltage.check",
            "AutoDimLights",
            "AutoDimLights.Schedule",
            "ContactorProtect",
            "ocpp.limit.configuration.keys",
            "connector.evcc.modbus.address",
            "connector.evcc.smed.firmware.modbus.address",
            "connector.evcc.smed.bootloader.modbus.address",
            "connector.evcc.smed.timezone",
            "connector.evcc.smed.proximity.threshold",
            "connector.evcc.smed.screen.brightness",
            "connector.evcc.smed.screen.totalontime",
            "connector.evcc.smed.polltime",
            "connector.evcc.smed.firmware.autorecover",
            "connector.evcc.smed.firmware.version",
            "chargepoint.max.amp.per.phase.soft",
            "config.ocpp.max.value.length",
            "connector.limit.current.offline",
            "connector.limit.current.offline.max",
            "ocpp.eth.fallback.gprs.monitor.eth0.device",
            "internal.config.preset.filter",
            "internal.endpoint.filter",
            "transaction.led.start",
            "transaction.led.transaction",
            "transaction.led.reserved",
            "transaction.led.waiting.for.cable",
            "transaction.led.idle",
            "transaction.led.ev.plugged.in",
            "transaction.led.error",
            "transaction.led.restart",
            "transaction.led.upgrade",
            "transaction.led.authorize.blink1",
            "transaction.led.authorize.blink2",
            "transaction.led.ev.pending",
            "transaction.led.evse.pending",
            "transaction.led.charging",
            "izivia.extension.door.close.timeout",
            "nexans.extension.door.close.timeout",
            "izivia.extension.unplug.close.timeout",
            "nexans.extension.unplug.close.timeout",
            "smart.external.limit.hysteresis.ramp.up.step.time.seconds",
            "smart.external.limit.target.current.when.idle",
            "smart.external.limit.trace.log",
            "smart.external.limit.limit.power",
            "smart.external.limit.limit.current",
            "smart.external.limit.limit.current.soft",
            "smart.external.limit.fallback.limit.current",
            "smart.external.limit.limit.change.margin.up",
            "smart.external.limit.limit.change.margin.down",
            "smart.external.limit.phase.rotation",
            "smart.external.limit.limit.phase",
            "smart.external.limit.fallback.limit.phase",
            "smart.external.limit.limit.margin",
            "smart.external.limit.wait.for.startup.again",
            "smart.external.limit.update.interval.when.suspended",
            "smart.external.limit.update.interval",
            "gprs.router.get.url",
            "gprs.router.reset.url",
            "chargepoint.fkn.metername",
            "ocpp.15.endpoint.location",
            "ocpp.configuration.keys.whitelist",
            "chargepoint.fkn.meter.connectorid",
            "sensor.tilt.check.samples",
            "sensor.tilt.check.interval",
            "sensor.tilt.delta.phy",
            "sensor.tilt.delta.theta",
            "sensor.tilt.offset.phi",
            "sensor.tilt.offset.theta",
            "driver.max.power",
            "chargepoint.fkn.send.interval",
            "xmodem.timeout",
            "storage.minimum.free.mb",
            "gprs.router.use",
            "UseFrenchSchuko",
            "ocpp.wsa.enabled",
            "ocpp.wsa.required",
            "fake.clock",
            "raspberry.serial",
            "sensor.tilt.enabled",
            "ocpp.16.compliance.disallow.unlock.as.stoptx",
            "chargepoint.upgrade.support.insecure",
            "ocpp.16.security.enabled",
            "tnm.ble.series2.btmon.diagnostics.enabled",
            "vehicledetection.illegalparkingdetection.time",
            "vehicledetection.datatransfer.enabled",
            "vehicledetection.system.enabled",
            "minimum.ready.state1.duration.seconds",
            "minimum.ready.state1.message.count",
            "upgrade.latest.location",
            "network.configpreset",
            "network.presets.names",
            "network.type",
            "Network",
            "internal.network.preset.filter",
            "network.config.bridge",
            "localnetwork.interface.name",
            "ppp.name",
            "network.nameserver.domain",
            "static.ip.use",
            "static.ip",
            "modem.use",
            "network.default.eth0.static.address",
            "network.default.eth0.static.privateStaticIp",
            "network.default.eth0.static.network",
            "network.default.eth0.static.broadcast",
            "network.default.eth0.static.netmask",
            "network.default.eth0.static.gateway",
            "network.apn",
            "network.username",
            "network.password",
            "network.serialDevice",
            "network.baudrate",
            "network.usepeerdns",
            "network.eth0.type",
            "network.address",
            "network.privateStaticIp",
            "network.gateway",
            "network.network",
            "network.broadcast",
            "network.netmask",
            "network.dhcpd.enabled",
            "network.eth0.dhcp.enabled",
            "network.dhcp.enabled",
            "network.dhcp.default.lease.time",
            "network.dhcp.max.lease.time",
            "network.eth.device",
            "network.domainname",
            "network.wifi0.ssid",
            "network.wifi1.ssid",
            "network.wifi0.passphrase",
            "network.wifi1.passphrase",
            "network.wifi0.ssid.hidden",
            "network.wifi0.privateStaticIp",
            "network.wifi0.netmask",
            "network.wifi1.station.enabled",
            "network.wifi1.security",
            "network.map.iccid.apn");

    public AdminSettingsExport(SettingsRepository repo) {
        // All reads and writes go through repo. The sections are asked of it on each lookup rather
        // than held here.
        super(repo);
    }

    /**
     * The typed getter and setter (parsing the text value) of the setting a key names, or null for
     * a key that is not one of the settings' keys.
     */
    private Map.Entry<Supplier<?>, Function<String, ISetConfigResult>> accessor(String key) {
        // All four sections are fetched on every lookup, even for unknown keys and for keys that
        // use only one section. The method references below are bound to these objects. Each
        // returned pair is used at once by the caller and never kept, so it always refers to the
        // sections as repo returns them for this call.
        final IConfigProfileSettings c = repo.getConfigProfileSettings();
        final INetworkProfileSettings n = repo.getNetworkProfileSettings();
        final IBluetoothSettings b = repo.getBluetoothSettings();
        final IChargepointStateSettings s = repo.getChargepointStateSettings();
        // Keys are matched exactly and case-sensitively through String.equals, so
        // "HeartbeatInterval" and "HeartBeatInterval" each need their own label. A null key throws
        // NullPointerException here, before any case is tried. The compiler rejects a label used
        // twice, so a name that already has a case cannot be added as another setting's alias. A
        // key added here should also be added to KEYS. Otherwise it can still be read and written
        // by name, but it is left out of the listing that getConfigs returns when given no keys.
        switch (key) {
            // These two keys belong to the Bluetooth section; they are the only ones handled by b.
            case "com.solravel.ble.api.user.key": return of(b::getENoApiUserAuthorizationKey, b::setENoApiUserAuthorizationKey);
            case "com.solravel.ble.api.installer.key": return of(b::getENoApiInstallerAuthorizationKey, b::setENoApiInstallerAuthorizationKey);
            // From here to the license and state entries, keys are handled by the chargepoint
            // state section s.
            case "last.time.sync.instant": return of(s::getLastTimeSyncInstant, s::setLastTimeSyncInstant);
            case "serial": return of(s::getSerial, s::setSerial);
            case "chargepoint.alias": return of(s::getChargepointAlias, s::setChargepointAlias);
            case "ChargepointSerialNumber": return of(s::getChargepointSerialNumber, s::setChargepointSerialNumber);
            case "ChargepointVendor": return of(s::getChargepointVendor, s::setChargepointVendor);
            case "ChargeBoxSerialNumber": return of(s::getChargeBoxSerialNumber, s::setChargeBoxSerialNumber);
            case "ICCIDForUK": return of(s::getICCIDForUK, s::setICCIDForUK);
            case "ICCIDCache": return of(s::getICCIDCache, s::setICCIDCache);
            case "IMSICache": return of(s::getIMSICache, s::setIMSICache);
            // This counter is written as a long. Text that the long parser rejects ends up as a
            // parse-failure result in setConfig.
            case "unique.id.creator": return of(s::getUniqueId, v -> s.setUniqueId(parseLong(v)));
            case "unique.id.creator.backlog": return of(s::getUniqueBacklogId, v -> s.setUniqueBacklogId(parseLong(v)));
            case "unique.id.creator.int": return of(s::getUniqueIntId, v -> s.setUniqueIntId(parseInteger(v)));
            case "unique.id.creator.LocalSmartChargingManager": return of(s::getUniqueSlaveTransactionId, v -> s.setUniqueSlaveTransactionId(parseLong(v)));
            // Both names read and write the same setting. Only the first is in KEYS, so a full
            // listing shows the value under that name alone. A read made through the second name
            // returns a result labelled with that name.
            case "ConnectorPhaseRotation": case "SocketPhaseRotation": return of(s::getConnectorPhaseRotation, v -> s.setConnectorPhaseRotation(strings(v)));
            case "connector.evcc.smed": return of(s::getSMEDLicense, s::setSMEDLicense);
            case "com.solravel.loadbalancing": return of(s::getLoadBalancingLicense, s::setLoadBalancingLicense);
            case "com.solravel.smartcharging": return of(s::getSmartChargingLicense, s::setSmartChargingLicense);
            case "com.solravel.ocpp16": return of(s::getOCCP16License, s::setOCCP16License);
            case "com.solravel.dnsmasq": return of(s::getDNSMasqLicense, s::setDNSMasqLicense);
            case "com.solravel.localSmartChargingMaster": return of(s::getLocalSmartMasterLicense, s::setLocalSmartMasterLicense);
            case "com.solravel.tnm.wifi.restapi": return of(s::getTNMWifiRestAPILicense, s::setTNMWifiRestAPILicense);
            case "com.solravel.network.wifi": return of(s::getWifiLicense, s::setWifiLicense);
            case "com.solravel.bluetooth": return of(s::getBluetoothLicense, s::setBluetoothLicense);
            case "com.solravel.phoenixrestExternalLimitDevice": return of(s::getDPMLicense, s::setDPMLicense);
            case "com.solravel.tnm.ble.api": return of(s::getTNMBLEAPILicense, s::setTNMBLEAPILicense);
            case "com.solravel.nexans": return of(s::getNexansLicense, s::setNexansLicense);
            case "com.solravel.izivia": return of(s::getIziviaLicense, s::setIziviaLicense);
            case "com.solravel.pitpointcleanfuels": return of(s::getPitpointLicense, s::setPitpointLicense);
            case "com.solravel.enoapi": return of(s::getEnoApiLicense, s::setEnoApiLicense);
            // An empty or blank value stores an empty list; see strings.
            case "smart.master.known": return of(s::getSmartMasterKnown, v -> s.setSmartMasterKnown(strings(v)));
            case "P1-port": return of(s::isP1Port, v -> s.setP1Port(parseBoolean(v)));
            case "DpmType": return of(s::getDpmType, s::setDpmType);
            case "Loadbalancing-Mode": return of(s::getLoadbalancingMode, v -> s.setLoadbalancingMode(parseInteger(v)));
            case "master.expecting.ocpp.encoded.authorization.key": return of(s::isMasterExpectingOCPPEncodedAuthorizationKey, v -> s.setMasterExpectingOCPPEncodedAuthorizationKey(parseBoolean(v)));
            // From here up to the network keys, every key is handled by the config profile section
            // c.
            case "time.zone": return of(c::getTimeZone, c::setTimeZone);
            case "uk.regulation.tamper.messages.enabled": return of(c::isUkRegulationTamperMessagesEnabled, v -> c.setUkRegulationTamperMessagesEnabled(parseBoolean(v)));
            case "smart.grid.compliance": return of(c::getSmartGridCompliance, c::setSmartGridCompliance);
            case "DPM3x230vMode": return of(c::isDPM3x230vMode, v -> c.setDPM3x230vMode(parseBoolean(v)));
            case "vendor.config.filter": return of(c::getVendorConfigFilter, c::setVendorConfigFilter);
            case "smart.grid.uk.regulation.max.delay": return of(c::getSmartGridUKRegulationMaxDelay, v -> c.setSmartGridUKRegulationMaxDelay(parseInteger(v)));
            case "smart.local.master": return of(c::isMasterEnabled, v -> c.setMasterEnabled(parseBoolean(v)));
            case "smart.local.relaxed.heartbeat": return of(c::isRelaxedHeartbeatEnabled, v -> c.setRelaxedHeartbeatEnabled(parseBoolean(v)));
            case "auth.open": return of(c::isPlugAndChargeEnabled, v -> c.setPlugAndChargeEnabled(parseBoolean(v)));
            case "auth.open.token": return of(c::getPlugAndChargeToken, c::setPlugAndChargeToken);
            case "AllowOfflineTxForUnknownId": return of(c::isAllowOfflineTxForUnknownId, v -> c.setAllowOfflineTxForUnknownId(parseBoolean(v)));
            case "AuthorizationCacheEnabled": return of(c::isAuthorizationCacheEnabled, v -> c.setAuthorizationCacheEnabled(parseBoolean(v)));
            case "AuthorizeRemoteTxRequests": return of(c::isAuthorizeRemoteTxRequests, v -> c.setAuthorizeRemoteTxRequests(parseBoolean(v)));
            case "BlinkRepeat": return of(c::getBlinkRepeat, v -> c.setBlinkRepeat(parseInteger(v)));
            case "ClockAlignedDataInterval": return of(c::getClockAlignedDataInterval, v -> c.setClockAlignedDataInterval(parseInteger(v)));
            case "ConnectionTimeOut": return of(c::getConnectionTimeOut, v -> c.setConnectionTimeOut(parseInteger(v)));
            // The two spellings differ only in case. Matching is exact, so each needs its own
            // label. Only "HeartbeatInterval" is in KEYS.
            case "HeartbeatInterval": case "HeartBeatInterval": return of(c::getHeartbeatInterval, v -> c.setHeartbeatInterval(parseInteger(v)));
            case "HeartBeatMonitorTimeoutThreshold": return of(c::getHeartBeatMonitorTimeoutThreshold, v -> c.setHeartBeatMonitorTimeoutThreshold(parseLong(v)));
            case "LightIntensity": return of(c::getLightIntensity, v -> c.setLightIntensity(parseInteger(v)));
            case "LocalAuthorizeOffline": return of(c::isLocalAuthorizeOffline, v -> c.setLocalAuthorizeOffline(parseBoolean(v)));
            case "LocalPreAuthorize": return of(c::isLocalPreAuthorize, v -> c.setLocalPreAuthorize(parseBoolean(v)));
            case "MaxEnergyOnInvalidId": return of(c::getMaxEnergyOnInvalidId, v -> c.setMaxEnergyOnInvalidId(parseInteger(v)));
            case "MeterValuesAlignedData": return of(c::getMeterValuesAlignedData, v -> c.setMeterValuesAlignedData(strings(v)));
            case "MeterValuesSampledData": return of(c::getMeterValuesSampledData, v -> c.setMeterValuesSampledData(strings(v)));
            case "MeterValueSampleInterval": return of(c::getMeterValueSampleInterval, v -> c.setMeterValueSampleInterval(parseInteger(v)));
            case "MinimumStatusDuration": return of(c::getMinimumStatusDuration, v -> c.setMinimumStatusDuration(parseInteger(v)));
            case "ResetRetries": return of(c::getResetRetries, v -> c.setResetRetries(parseInteger(v)));
            case "StopTransactionOnEVSideDisconnect": return of(c::isStopTransactionOnEVSideDisconnect, v -> c.setStopTransactionOnEVSideDisconnect(parseBoolean(v)));
            case "StopTransactionOnInvalidId": return of(c::isStopTransactionOnInvalidId, v -> c.setStopTransactionOnInvalidId(parseBoolean(v)));
            case "StopTxnAlignedData": return of(c::getStopTxnAlignedData, v -> c.setStopTxnAlignedData(strings(v)));
            case "StopTxnSampledData": return of(c::getStopTxnSampledData, v -> c.setStopTxnSampledData(strings(v)));
            case "TransactionMessageAttempts": return of(c::getTransactionMessageAttempts, v -> c.setTransactionMessageAttempts(parseInteger(v)));
            case "TransactionMessageRetryInterval": return of(c::getTransactionMessageRetryInterval, v -> c.setTransactionMessageRetryInterval(parseInteger(v)));
            case "UnlockConnectorOnEVSideDisconnect": return of(c::isUnlockConnectorOnEVSideDisconnect, v -> c.setUnlockConnectorOnEVSideDisconnect(parseBoolean(v)));
            case "WebSocketPingInterval": return of(c::getWebSocketPingInterval, v -> c.setWebSocketPingInterval(parseInteger(v)));
            // Three names lead to one boolean setting. A full listing shows it only as
            // "LocalAuthListEnabled".
            case "LocalAuthListEnabled": case "LocalAuthorizationListEnabled": case "WhiteListEnabled": return of(c::isLocalAuthListEnabled, v -> c.setLocalAuthListEnabled(parseBoolean(v)));
            case "AuthorizationKey": return of(c::getAuthorizationKey, c::setAuthorizationKey);
            case "CpoName": return of(c::getCpoName, c::setCpoName);
            case "SecurityProfile": return of(c::getSecurityProfile, v -> c.setSecurityProfile(parseInteger(v)));
            case "extension.pitpoint.carstationairy.max.minutes": return of(c::getExtensionPitpointCarstationairyMaxMinutes, v -> c.setExtensionPitpointCarstationairyMaxMinutes(parseInteger(v)));
            case "extension.pitpoint.carstationairy.enabled": return of(c::isExtensionPitpointCarstationairyEnabled, v -> c.setExtensionPitpointCarstationairyEnabled(parseBoolean(v)));
            case "extension.pitpoint.carstationairy.blinkcolor": return of(c::getExtensionPitpointCarstationairyBlinkcolor, c::setExtensionPitpointCarstationairyBlinkcolor);
            case "extension.pitpoint.carstationairy.action": return of(c::getExtensionPitpointCarstationairyAction, c::setExtensionPitpointCarstationairyAction);
            case "http.enable.compression": return of(c::isHttpEnableCompression, v -> c.setHttpEnableCompression(parseBoolean(v)));
            case "ocpp.endpoint.location": return of(c::getOcppEndpointLocation, c::setOcppEndpointLocation);
            // "BackOffice-Path" is a second name for the wired path. The APN path is a separate
            // setting under "BackOffice-Path-APN".
            case "BackOffice-Path-wired": case "BackOffice-Path": return of(c::getWiredBackOfficePath, c::setWiredBackOfficePath);
            // "BackOffice-URL" is a second name for the wired URL. The APN URL is a separate
            // setting under "BackOffice-URL-APN".
            case "BackOffice-URL-wired": case "BackOffice-URL": return of(c::getWiredBackOfficeUrl, c::setWiredBackOfficeUrl);
            case "ocpp": return of(c::getOcpp, c::setOcpp);
            case "screen.class": return of(c::getScreenClass, c::setScreenClass);
            case "driver.com.port": return of(c::getDriverComPort, v -> c.setDriverComPort(strings(v)));
            case "driver.socket.port": return of(c::getDriverSocketPort, v -> c.setDriverSocketPort(strings(v)));
            // The value is a list of integers. Blank text gives an empty list, and any other text
            // goes to the integer list parser.
            case "driver.schuko.evcc.port": return of(c::getDriverSchukoEvccPort, v -> c.setDriverSchukoEvccPort(ints(v)));
            case "rfid.com.port": return of(c::getRfidComPort, v -> c.setRfidComPort(strings(v)));
            case "rfid.mapping": return of(c::getRfidMapping, c::setRfidMapping);
            case "lcc.log.max.filesize": return of(c::getLccLogMaxFilesize, v -> c.setLccLogMaxFilesize(parseInteger(v)));
            case "lcc.log.max.files": return of(c::getLccLogMaxFiles, v -> c.setLccLogMaxFiles(parseInteger(v)));
            case "modem.force.hardReset.interval": return of(c::getModemForceHardResetInterval, v -> c.setModemForceHardResetInterval(parseInteger(v)));
            case "driver.com.timeout.command": return of(c::getDriverComTimeoutCommand, v -> c.setDriverComTimeoutCommand(parseInteger(v)));
            case "driver.com.baud": return of(c::getDriverComBaud, v -> c.setDriverComBaud(parseInteger(v)));
            case "rfid.com.baud": return of(c::getRfidComBaud, v -> c.setRfidComBaud(parseInteger(v)));
            case "chargepoint.upgrade.required.free.MB": return of(c::getChargepointUpgradeRequiredFreeMB, v -> c.setChargepointUpgradeRequiredFreeMB(parseInteger(v)));
            case "lcc.log.max.hours.keep.log": return of(c::getLccLogMaxHoursKeepLog, v -> c.setLccLogMaxHoursKeepLog(parseLong(v)));
            case "ClockCtrlr.TimeAdjustmentReportingThreshold": return of(c::getClockCtrlrTimeAdjustmentReportingThreshold, v -> c.setClockCtrlrTimeAdjustmentReportingThreshold(parseLong(v)));
            case "internal.slave.has.master": return of(c::isInternalSlaveHasMaster, v -> c.setInternalSlaveHasMaster(parseBoolean(v)));
            case "log.soap": return of(c::isLogSoap, v -> c.setLogSoap(parseBoolean(v)));
            case "log.grizzly": return of(c::isLogGrizzly, v -> c.setLogGrizzly(parseBoolean(v)));
            case "upgrade.slaves.with.master": return of(c::isUpgradeSlavesWithMaster, v -> c.setUpgradeSlavesWithMaster(parseBoolean(v)));
            case "slave.allow.find.master": return of(c::isSlaveAllowFindMaster, v -> c.setSlaveAllowFindMaster(parseBoolean(v)));
            case "debug.filedescriptors": return of(c::isDebugFiledescriptors, v -> c.setDebugFiledescriptors(parseBoolean(v)));
            case "driver.schuko.evcc.can.charge.together": return of(c::isDriverSchukoEvccCanChargeTogether, v -> c.setDriverSchukoEvccCanChargeTogether(parseBoolean(v)));
            case "schuko.soft.limit.current.ampere": return of(c::getSchukoSoftLimitCurrentAmpere, v -> c.setSchukoSoftLimitCurrentAmpere(parseInteger(v)));
            case "rfid.mobib.as.abbo": return of(c::isRfidMobibAsAbbo, v -> c.setRfidMobibAsAbbo(parseBoolean(v)));
            case "rfid.debug.logging": return of(c::isRfidDebugLogging, v -> c.setRfidDebugLogging(parseBoolean(v)));
            case "rfid.can.communicate": return of(c::isRfidCanCommunicate, v -> c.setRfidCanCommunicate(parseBoolean(v)));
            case "token.convert.endian": return of(c::isTokenConvertEndian, v -> c.setTokenConvertEndian(parseBoolean(v)));
            case "admin.web.landing.tnm.enabled": return of(c::isAdminWebLandingTnmEnabled, v -> c.setAdminWebLandingTnmEnabled(parseBoolean(v)));
            case "chargepoint.upgrade.as.backprocess": return of(c::isChargepointUpgradeAsBackprocess, v -> c.setChargepointUpgradeAsBackprocess(parseBoolean(v)));
            case "chargepoint.upgrade.as.backprocess.scheduledoff": return of(c::isChargepointUpgradeAsBackprocessScheduledoff, v -> c.setChargepointUpgradeAsBackprocessScheduledoff(parseBoolean(v)));
            case "admin.web.secured.shouldallowLocalhost": return of(c::isAdminWebSecuredShouldallowLocalhost, v -> c.setAdminWebSecuredShouldallowLocalhost(parseBoolean(v)));
            case "security.ssh.enabled": return of(c::isSecuritySshEnabled, v -> c.setSecuritySshEnabled(parseBoolean(v)));
            case "ethernet.fix.autodetect.advertise": return of(c::getEthernetFixAutodetectAdvertise, v -> c.setEthernetFixAutodetectAdvertise(strings(v)));
            case "board.not.required.services": return of(c::getBoardNotRequiredServices, v -> c.setBoardNotRequiredServices(strings(v)));
            case "ethernet.fix.autodetect.devices": return of(c::getEthernetFixAutodetectDevices, v -> c.setEthernetFixAutodetectDevices(strings(v)));
            case "memory.swap.size": return of(c::getMemorySwapSize, v -> c.setMemorySwapSize(parseLong(v)));
            case "memory.swap.enable": return of(c::isMemorySwapEnable, v -> c.setMemorySwapEnable(parseBoolean(v)));
            case "rfid.card.present.di.pin": return of(c::getRfidCardPresentDiPin, v -> c.setRfidCardPresentDiPin(parseInteger(v)));
            case "rfid.card.present.di.normalopen": return of(c::isRfidCardPresentDiNormalopen, v -> c.setRfidCardPresentDiNormalopen(parseBoolean(v)));
            case "rfid.card.present.check.if.in.session": return of(c::isRfidCardPresentCheckIfInSession, v -> c.setRfidCardPresentCheckIfInSession(parseBoolean(v)));
            case "rfid.card.present.di.settletime": return of(c::getRfidCardPresentDiSettletime, v -> c.setRfidCardPresentDiSettletime(parseInteger(v)));
            case "rfid.card.present.di.action": return of(c::getRfidCardPresentDiAction, c::setRfidCardPresentDiAction);
            case "auth.open.gpio.latchButton.di": return of(c::getAuthOpenGpioLatchButtonDi, v -> c.setAuthOpenGpioLatchButtonDi(ints(v)));
            case "gpio.PCA95545AGPIOExtender.bus": return of(c::getGpioPCA95545AGPIOExtenderBus, v -> c.setGpioPCA95545AGPIOExtenderBus(parseInteger(v)));
            case "gpio.PCA95545AGPIOExtender.address": return of(c::getGpioPCA95545AGPIOExtenderAddress, v -> c.setGpioPCA95545AGPIOExtenderAddress(parseInteger(v)));
            case "gpio.PCA95545AGPIOExtender.wait.watcher": return of(c::getGpioPCA95545AGPIOExtenderWaitWatcher, v -> c.setGpioPCA95545AGPIOExtenderWaitWatcher(parseLong(v)));
            case "gpio.use.nio": return of(c::isGpioUseNio, v -> c.setGpioUseNio(parseBoolean(v)));
            case "auth.open.gpio.latchButton": return of(c::isAuthOpenGpioLatchButton, v -> c.setAuthOpenGpioLatchButton(parseBoolean(v)));
            case "auth.open.gpio.latchButton.normalopen": return of(c::isAuthOpenGpioLatchButtonNormalopen, v -> c.setAuthOpenGpioLatchButtonNormalopen(parseBoolean(v)));
            case "auth.open.ertu2.gpio.extension": return of(c::isAuthOpenErtu2GpioExtension, v -> c.setAuthOpenErtu2GpioExtension(parseBoolean(v)));
            case "ertu2.modem.set.18.low.again": return of(c::isErtu2ModemSet18LowAgain, v -> c.setErtu2ModemSet18LowAgain(parseBoolean(v)));
            case "eth1.setfixed": return of(c::isEth1SetFixed, v -> c.setEth1SetFixed(parseBoolean(v)));
            case "nexans.extension.parkingbay.enabled": return of(c::isNexansExtensionParkingbayEnabled, v -> c.setNexansExtensionParkingbayEnabled(parseBoolean(v)));
            case "master.ip": return of(c::getMasterIp, c::setMasterIp);
            case "MaxAmperagePerHour": return of(c::getMaxAmperagePerHour, v -> c.setMaxAmperagePerHour(strings(v)));
            case "Chameleon-MinCurrent": return of(c::getChameleonMinCurrent, v -> c.setChameleonMinCurrent(parseDouble(v)));
            case "chargepoint.single.connector.can.charge": return of(c::isChargepointSingleConnectorCanCharge, v -> c.setChargepointSingleConnectorCanCharge(parseBoolean(v)));
            case "Activate-Chameleon-MinCurrent": return of(c::isActivateChameleonMinCurrent, v -> c.setActivateChameleonMinCurrent(parseBoolean(v)));
            case "connector.evcc.config": return of(c::getConnectorEvccConfig, c::setConnectorEvccConfig);
            case "izivia.extension.door.close.txtimeout": return of(c::getIziviaExtensionDoorCloseTxtimeout, v -> c.setIziviaExtensionDoorCloseTxtimeout(parseInteger(v)));
            case "ClockAlignedDataSampling": return of(c::getClockAlignedDataSampling, v -> c.setClockAlignedDataSampling(parseInteger(v)));
            case "dc.6ma": return of(c::getDc6ma, v -> c.setDc6ma(parseInteger(v)));
            case "dc.6ma.enabled": return of(c::isDC6mADetectionEnabled, v -> c.setDC6mADetectionEnabled(parseBoolean(v)));
            case "connector.driver.autotest.interval": return of(c::getConnectorDriverAutotestInterval, v -> c.setConnectorDriverAutotestInterval(parseInteger(v)));
            case "mode3.max.cp.voltage.deviation": return of(c::getMode3MaxCpVoltageDeviation, v -> c.setMode3MaxCpVoltageDeviation(parseDouble(v)));
            case "izivia.extension.door.enabled": return of(c::isIziviaExtensionDoorEnabled, v -> c.setIziviaExtensionDoorEnabled(parseBoolean(v)));
            case "metervalues.every.interval.in.the.hour": return of(c::isMetervaluesEveryIntervalInTheHour, v -> c.setMetervaluesEveryIntervalInTheHour(parseBoolean(v)));
            case "metervalues.every.interval.in.the.hour.retrieve": return of(c::isMetervaluesEveryIntervalInTheHourRetrieve, v -> c.setMetervaluesEveryIntervalInTheHourRetrieve(parseBoolean(v)));
            case "connector.evcc.config.enabled": return of(c::isConnectorEvccConfigEnabled, v -> c.setConnectorEvccConfigEnabled(parseBoolean(v)));
            case "connector.evcc.reset.fram": return of(c::isConnectorEvccResetFram, v -> c.setConnectorEvccResetFram(parseBoolean(v)));
            case "connector.extension.do3.transaction": return of(c::isConnectorExtensionDo3Transaction, v -> c.setConnectorExtensionDo3Transaction(parseBoolean(v)));
            case "Disable105percent": return of(c::isDisable105percent, v -> c.setDisable105percent(parseBoolean(v)));
            case "Disable110percent": return of(c::isDisable110percent, v -> c.setDisable110percent(parseBoolean(v)));
            case "Disable120percent": return of(c::isDisable120percent, v -> c.setDisable120percent(parseBoolean(v)));
            case "AbortConcurrentTx": return of(c::isAbortConcurrentTx, v -> c.setAbortConcurrentTx(parseBoolean(v)));
            case "shunt.welding": return of(c::isShuntWelding, v -> c.setShuntWelding(parseBoolean(v)));
            case "ZE-ready": return of(c::isZEReady, v -> c.setZEReady(parseBoolean(v)));
            case "connector.driver.autotest.enabled": return of(c::isConnectorDriverAutotestEnabled, v -> c.setConnectorDriverAutotestEnabled(parseBoolean(v)));
            case "driver.check.heartbeats.restarts": return of(c::getDriverCheckHeartbeatsRestarts, v -> c.setDriverCheckHeartbeatsRestarts(parseLong(v)));
            case "driver.check.heartbeats.maxtime.missed.times": return of(c::getDriverCheckHeartbeatsMaxtimeMissedTimes, v -> c.setDriverCheckHeartbeatsMaxtimeMissedTimes(parseInteger(v)));
            case "driver.check.heartbeats.interval": return of(c::getDriverCheckHeartbeatsInterval, v -> c.setDriverCheckHeartbeatsInterval(parseLong(v)));
            case "driver.check.heartbeats.maxtime.missed": return of(c::getDriverCheckHeartbeatsMaxtimeMissed, v -> c.setDriverCheckHeartbeatsMaxtimeMissed(parseLong(v)));
            case "driver.check.heartbeats.maxrestarts": return of(c::getDriverCheckHeartbeatsMaxrestarts, v -> c.setDriverCheckHeartbeatsMaxrestarts(parseInteger(v)));
            case "broken.pen.detection": return of(c::isBrokenPenDetection, v -> c.setBrokenPenDetection(parseBoolean(v)));
            case "use.pp.as.cable.detection": return of(c::isUsePpAsCableDetection, v -> c.setUsePpAsCableDetection(parseBoolean(v)));
            case "must.send.tokens.of.evcc": return of(c::isMustSendTokensOfEvcc, v -> c.setMustSendTokensOfEvcc(parseBoolean(v)));
            case "driver.check.heartbeats": return of(c::isDriverCheckHeartbeats, v -> c.setDriverCheckHeartbeats(parseBoolean(v)));
            case "disable.diode.check": return of(c::isDisableDiodeCheck, v -> c.setDisableDiodeCheck(parseBoolean(v)));
            case "connector.driver.autotest.evccdriver.6ma.enable": return of(c::isConnectorDriverAutotestEvccdriver6maEnable, v -> c.setConnectorDriverAutotestEvccdriver6maEnable(parseBoolean(v)));
            case "tnm.ble.series2.authorization.enabled": return of(c::isTnmBleSeries2AuthorizationEnabled, v -> c.setTnmBleSeries2AuthorizationEnabled(parseBoolean(v)));
            case "tnm.ble.series2.development.enabled": return of(c::isTnmBleSeries2DevelopmentEnabled, v -> c.setTnmBleSeries2DevelopmentEnabled(parseBoolean(v)));
            case "tnm.ble.series2.authorization.wifi.identity": return of(c::getTnmBleSeries2AuthorizationWifiIdentity, c::setTnmBleSeries2AuthorizationWifiIdentity);
            case "ChargePointId": return of(c::getChargePointId, c::setChargePointId);
            case "smart.master.ocpp.endpoint.url": return of(c::getSmartMasterOcppEndpointUrl, c::setSmartMasterOcppEndpointUrl);
            case "PlugAndChargeIdentifier": return of(c::getPlugAndChargeIdentifier, c::setPlugAndChargeIdentifier);
            case "app.chargepoint.contract.max.amp.per.phase": return of(c::getAppChargepointContractMaxAmpPerPhase, v -> c.setAppChargepointContractMaxAmpPerPhase(parseDouble(v)));
            case "connector.evcc.lockmotor": return of(c::getConnectorEvccLockmotor, v -> c.setConnectorEvccLockmotor(parseInteger(v)));
            case "chargepoint.phase": return of(c::getChargepointPhase, v -> c.setChargepointPhase(parseInteger(v)));
            case "Phase-Connected": return of(c::getPhaseConnected, c::setPhaseConnected);
            case "smart.external.limit.Multi.devices": return of(c::getSmartExternalLimitMultiDevices, v -> c.setSmartExternalLimitMultiDevices(strings(v)));
            case "smart.external.limit.device": return of(c::getSmartExternalLimitDevice, c::setSmartExternalLimitDevice);
            case "debug.filedescriptors.token": return of(c::getDebugFiledescriptorsToken, c::setDebugFiledescriptorsToken);
            case "izivia.extension.fuse.detection": return of(c::getIziviaExtensionFuseDetection, v -> c.setIziviaExtensionFuseDetection(parseInteger(v)));
            case "nexans.extension.parkingbay.normalOpen": return of(c::isNexansExtensionParkingbayNormalOpen, v -> c.setNexansExtensionParkingbayNormalOpen(parseBoolean(v)));
            case "nexans.extension.keydoor.enabled": return of(c::isNexansExtensionKeydoorEnabled, v -> c.setNexansExtensionKeydoorEnabled(parseBoolean(v)));
            case "nexans.extension.keydoor.normalopen": return of(c::isNexansExtensionKeydoorNormalopen, v -> c.setNexansExtensionKeydoorNormalopen(parseBoolean(v)));
            case "nexans.extension.keydoor.autoclose.time": return of(c::getNexansExtensionKeydoorAutocloseTime, v -> c.setNexansExtensionKeydoorAutocloseTime(parseLong(v)));
            case "nexans.extension.door.enabled": return of(c::isNexansExtensionDoorEnabled, v -> c.setNexansExtensionDoorEnabled(parseBoolean(v)));
            case "nexans.extension.door.di.normalopen": return of(c::isNexansExtensionDoorDiNormalopen, v -> c.setNexansExtensionDoorDiNormalopen(parseBoolean(v)));
            case "nexans.extension.door.do.normalopen": return of(c::isNexansExtensionDoorDoNormalopen, v -> c.setNexansExtensionDoorDoNormalopen(parseBoolean(v)));
            case "nexans.extension.door.autoclose.time": return of(c::getNexansExtensionDoorAutocloseTime, v -> c.setNexansExtensionDoorAutocloseTime(parseLong(v)));
            case "tnm.localapp.jwt.disabled.role": return of(c::getTnmLocalappJwtDisabledRole, c::setTnmLocalappJwtDisabledRole);
            case "tnm.localapp.jwt.enabled": return of(c::isTnmLocalappJwtEnabled, v -> c.setTnmLocalappJwtEnabled(parseBoolean(v)));
            case "tnm.localapp.jwt.operator.lastiat": return of(c::getTnmLocalappJwtOperatorLastiat, v -> c.setTnmLocalappJwtOperatorLastiat(parseLong(v)));
            case "tnm.localapp.jwt.installer.iat.valid.seconds": return of(c::getTnmLocalappJwtInstallerIatValidSeconds, v -> c.setTnmLocalappJwtInstallerIatValidSeconds(parseLong(v)));
            case "ftp.server.address": return of(c::getFtpServerAddress, c::setFtpServerAddress);
            case "ftp.server.systemhost": return of(c::getFtpServerSystemhost, c::setFtpServerSystemhost);
            case "smart.external.limit.PhoenixRest.request.interval": return of(c::getSmartExternalLimitPhoenixRestRequestInterval, v -> c.setSmartExternalLimitPhoenixRestRequestInterval(parseInteger(v)));
            case "smart.external.limit.PhoenixRest.phase.rotation": return of(c::getSmartExternalLimitPhoenixPhaseRotation, v -> c.setSmartExternalLimitPhoenixPhaseRotation(parseInteger(v)));
            case "smart.external.limit.PhoenixRest.rest.url.endpoint": return of(c::getSmartExternalLimitPhoenixRestUrlEndpoint, c::setSmartExternalLimitPhoenixRestUrlEndpoint);
            case "smart.external.limit.OnOffPeak.enabled": return of(c::isSmartExternalLimitOnOffPeakEnabled, v -> c.setSmartExternalLimitOnOffPeakEnabled(parseBoolean(v)));
            case "smart.external.limit.OnOffPeak.normalOpen": return of(c::isSmartExternalLimitOnOffPeakNormalOpen, v -> c.setSmartExternalLimitOnOffPeakNormalOpen(parseBoolean(v)));
            case "smart.external.limit.OnOffPeak.connectorID": return of(c::getSmartExternalLimitOnOffPeakConnector, v -> c.setSmartExternalLimitOnOffPeakConnector(parseInteger(v)));
            case "smart.external.limit.OnOffPeak.interval": return of(c::getSmartExternalLimitOnOffPeakInterval, v -> c.setSmartExternalLimitOnOffPeakInterval(parseInteger(v)));
            case "smart.external.limit.OnOffPeak.limit.onPeak": return of(c::getSmartExternalLimitOnOffPeakLimitOnPeak, v -> c.setSmartExternalLimitOnOffPeakLimitOnPeak(parseInteger(v)));
            case "smart.external.limit.OnOffPeak.source": return of(c::getSmartExternalLimitOnOffPeakSource, c::setSmartExternalLimitOnOffPeakSource);
            case "smart.external.limit.OnOffPeak.3way": return of(c::isSmartExternalLimitOnOffPeak3Way, v -> c.setSmartExternalLimitOnOffPeak3Way(parseBoolean(v)));
            case "smart.external.limit.OnOffPeak.3way.software": return of(c::getSmartExternalLimitOnOffPeak3WaySoftware, c::setSmartExternalLimitOnOffPeak3WaySoftware);
            case "smart.external.limit.eDLB.phase.rotation": return of(c::getSmartExternalLimitEdlbPhaseRotation, v -> c.setSmartExternalLimitEdlbPhaseRotation(parseInteger(v)));
            case "smart.external.limit.eDLB.interval": return of(c::getSmartExternalLimitEdlbInterval, v -> c.setSmartExternalLimitEdlbInterval(parseInteger(v)));
            case "smart.external.limit.eDLB.serial": return of(c::getSmartExternalLimitEdlbSerial, c::setSmartExternalLimitEdlbSerial);
            case "smart.external.limit.Modbus.device.address": return of(c::getSmartExternalLimitModbusAddress, v -> c.setSmartExternalLimitModbusAddress(parseInteger(v)));
            case "smart.external.limit.Modbus.device.interface": return of(c::getSmartExternalLimitModbusInterface, c::setSmartExternalLimitModbusInterface);
            case "smart.external.limit.Modbus.interval": return of(c::getSmartExternalLimitModbusInterval, v -> c.setSmartExternalLimitModbusInterval(parseInteger(v)));
            case "internal.network.dnsmasq.check.nameserver.override": return of(c::isInternalNetworkDnsmasqChecktcpnameserverOverride, v -> c.setInternalNetworkDnsmasqChecktcpnameserverOverride(parseBoolean(v)));
            case "ftp.conn.keepalive.noop": return of(c::getFtpConnKeepaliveNoop, v -> c.setFtpConnKeepaliveNoop(parseInteger(v)));
            case "diag.ftp.upload.allow.restart": return of(c::isDiagFtpUploadAllowRestart, v -> c.setDiagFtpUploadAllowRestart(parseBoolean(v)));
            case "ocpp.reconnect.maxretriesBeforeReboot": return of(c::getOcppReconnectMaxretriesBeforeReboot, v -> c.setOcppReconnectMaxretriesBeforeReboot(parseInteger(v)));
            case "ocpp.min.wait.reboot.reconnect.procedure": return of(c::getOcppMinWaitRebootReconnectProcedure, v -> c.setOcppMinWaitRebootReconnectProcedure(parseInteger(v)));
            case "smart.local.authorization.key.source": return of(c::getSmartLocalAuthorizationKeySource, c::setSmartLocalAuthorizationKeySource);
            case "internal.alreadybootedOnce": return of(c::isInternalAlreadybootedOnce, v -> c.setInternalAlreadybootedOnce(parseBoolean(v)));
            case "ignore.alreadybootedOnce": return of(c::isIgnoreAlreadybootedOnce, v -> c.setIgnoreAlreadybootedOnce(parseBoolean(v)));
            case "ocpp.reconnect.reboot.after": return of(c::getOcppReconnectRebootAfter, v -> c.setOcppReconnectRebootAfter(parseLong(v)));
            case "ocpp.eth.fallback.gprs.tries.ethernet": return of(c::getOcppEthFallbackGprsTriesEthernet, v -> c.setOcppEthFallbackGprsTriesEthernet(parseInteger(v)));
            case "ocpp.error.6maDC.as.DCfaultDetected": return of(c::isOcppError6maDCAsDCfaultDetected, v -> c.setOcppError6maDCAsDCfaultDetected(parseBoolean(v)));
            case "ocpp.internal.autodetected.version": return of(c::getOcppInternalAutodetectedVersion, c::setOcppInternalAutodetectedVersion);
            case "screen.serial.port": return of(c::getScreenSerialPort, c::setScreenSerialPort);
            case "screen.serial.baudrate": return of(c::getScreenSerialBaudrate, v -> c.setScreenSerialBaudrate(parseInteger(v)));
            case "screen.serial.messageInfraProvider": return of(c::getScreenSerialMessageInfraProvider, c::setScreenSerialMessageInfraProvider);
            case "screen.serial.messageInfraProvider2": return of(c::getScreenSerialMessageInfraProvider2, c::setScreenSerialMessageInfraProvider2);
            case "javax.net.ssl.key": return of(c::getJavaxNetSslKey, c::setJavaxNetSslKey);
            case "javax.net.ssl.cert": return of(c::getJavaxNetSslCert, c::setJavaxNetSslCert);
            case "ssl.TrustManagerFactory.algorithm": return of(c::getSSLTrustManagerFactoryAlgorithm, c::setSSLTrustManagerFactoryAlgorithm);
            case "ssl.KeyManagerFactory.algorithm": return of(c::getSSLKeyManagerFactoryAlgorithm, c::setSSLKeyManagerFactoryAlgorithm);
            case "javax.net.ssl.keyPassword": return of(c::getJavaxNetSslKeyPassword, c::setJavaxNetSslKeyPassword);
            case "javax.net.ssl.keyStoreType": return of(c::getJavaxNetSslKeyStoreType, c::setJavaxNetSslKeyStoreType);
            case "javax.net.ssl.keyStoreProvider": return of(c::getJavaxNetSslKeyStoreProvider, c::setJavaxNetSslKeyStoreProvider);
            case "javax.net.ssl.keyStore": return of(c::getJavaxNetSslKeyStore, c::setJavaxNetSslKeyStore);
            case "javax.net.ssl.keyStorePassword": return of(c::getJavaxNetSslKeyStorePassword, c::setJavaxNetSslKeyStorePassword);
            case "keystore.implementation": return of(c::getKeystoreImplementation, c::setKeystoreImplementation);
            case "javax.net.ssl.trustStoreType": return of(c::getJavaxNetSslTrustStoreType, c::setJavaxNetSslTrustStoreType);
            case "javax.net.ssl.trustStoreProvider": return of(c::getJavaxNetSslTrustStoreProvider, c::setJavaxNetSslTrustStoreProvider);
            case "javax.net.ssl.trustStore": return of(c::getJavaxNetSslTrustStore, c::setJavaxNetSslTrustStore);
            case "javax.net.ssl.trustStorePassword": return of(c::getJavaxNetSslTrustStorePassword, c::setJavaxNetSslTrustStorePassword);
            case "truststore.implementation": return of(c::getTruststoreImplementation, c::setTruststoreImplementation);
            case "Installation-MaxCurrent-LowerBound-Enabled": return of(c::isInstallationMaxCurrentLowerBoundEnabled, v -> c.setInstallationMaxCurrentLowerBoundEnabled(parseBoolean(v)));
            case "smart.external.limit.P1OverEvcc.version": return of(c::getSmartExternalLimitP1OverEvccVersion, c::setSmartExternalLimitP1OverEvccVersion);
            case "smart.external.limit.P1OverEvcc.interval": return of(c::getSmartExternalLimitP1OverEvccInterval, v -> c.setSmartExternalLimitP1OverEvccInterval(parseInteger(v)));
            case "smart.external.limit.P1OverEvcc.phase.rotation": return of(c::getSmartExternalLimitP1OverEvccPhaseRotation, v -> c.setSmartExternalLimitP1OverEvccPhaseRotation(parseInteger(v)));
            case "smart.external.limit.P1OverEvcc.connectorID": return of(c::getSmartExternalLimitP1OverEvccConnector, v -> c.setSmartExternalLimitP1OverEvccConnector(parseInteger(v)));
            case "smart.external.limit.P1.version": return of(c::getSmartExternalLimitP1Version, c::setSmartExternalLimitP1Version);
            case "smart.external.limit.P1.device": return of(c::getSmartExternalLimitP1Device, c::setSmartExternalLimitP1Device);
            case "smart.external.limit.P1.interval": return of(c::getSmartExternalLimitP1Interval, v -> c.setSmartExternalLimitP1Interval(parseInteger(v)));
            case "smart.external.limit.P1.initialDelay": return of(c::getSmartExternalLimitP1InitialDelay, v -> c.setSmartExternalLimitP1InitialDelay(parseInteger(v)));
            case "config.preset": return of(c::getConfigPreset, c::setConfigPreset);
            case "smart.local.request.state.interval": return of(c::getSmartLocalRequestStateInterval, v -> c.setSmartLocalRequestStateInterval(parseInteger(v)));
            case "smart.local.request.delay.startup": return of(c::isSmartLocalRequestDelayStartup, v -> c.setSmartLocalRequestDelayStartup(parseBoolean(v)));
            case "smart.local.log.state.interval": return of(c::getSmartLocalLogStateInterval, v -> c.setSmartLocalLogStateInterval(parseInteger(v)));
            case "smart.local.usage.history.gathering.time": return of(c::getSmartLocalUsageHistoryGatheringTime, v -> c.setSmartLocalUsageHistoryGatheringTime(parseInteger(v)));
            case "smart.local.usage.history.gathering.max": return of(c::getSmartLocalUsageHistoryGatheringMax, v -> c.setSmartLocalUsageHistoryGatheringMax(parseInteger(v)));
            case "smart.local.phase.usage.history.check.time": return of(c::getSmartLocalPhaseUsageHistoryCheckTime, v -> c.setSmartLocalPhaseUsageHistoryCheckTime(parseInteger(v)));
            case "smart.local.usage.diff.percentage": return of(c::getSmartLocalUsageDiffPercentage, v -> c.setSmartLocalUsageDiffPercentage(parseDouble(v)));
            case "smart.local.usage.change.percentage": return of(c::getSmartLocalUsageChangePercentage, v -> c.setSmartLocalUsageChangePercentage(parseDouble(v)));
            case "smart.local.usage.change.to.min.amps": return of(c::getSmartLocalUsageChangeToMinAmps, v -> c.setSmartLocalUsageChangeToMinAmps(parseDouble(v)));
            case "smart.local.redistribute.failed.current": return of(c::isSmartLocalRedistributeFailedCurrent, v -> c.setSmartLocalRedistributeFailedCurrent(parseBoolean(v)));
            case "smart.local.phase.usage.history.check.enabled": return of(c::isSmartLocalPhaseUsageHistoryCheckEnabled, v -> c.setSmartLocalPhaseUsageHistoryCheckEnabled(parseBoolean(v)));
            case "auth.command.timeout": return of(c::getAuthCommandTimeout, v -> c.setAuthCommandTimeout(parseInteger(v)));
            case "smart.local.filter.metervalues": return of(c::isSmartLocalFilterMetervalues, v -> c.setSmartLocalFilterMetervalues(parseBoolean(v)));
            case "smart.master.slave.weights.period": return of(c::getSmartMasterSlaveWeightsPeriod, v -> c.setSmartMasterSlaveWeightsPeriod(parseInteger(v)));
            case "smart.local.prior.starting.trans.lost": return of(c::getSmartLocalPriorStartingTransLost, v -> c.setSmartLocalPriorStartingTransLost(parseLong(v)));
            case "smart.local.prior.starting.trans": return of(c::isSmartLocalPriorStartingTrans, v -> c.setSmartLocalPriorStartingTrans(parseBoolean(v)));
            case "NtpServers": return of(c::getNtpServers, v -> c.setNtpServers(strings(v)));
            case "ssl.enabled": return of(c::isSslEnabled, v -> c.setSslEnabled(parseBoolean(v)));
            case "webserver.ssl.enabled": return of(c::isWebserverSslEnabled, v -> c.setWebserverSslEnabled(parseBoolean(v)));
            case "auth.check.expiry": return of(c::isAuthCheckExpiry, v -> c.setAuthCheckExpiry(parseBoolean(v)));
            case "rfid.allow.only.hex": return of(c::isRfidAllowOnlyHex, v -> c.setRfidAllowOnlyHex(parseBoolean(v)));
            case "rfid.usb.port.type": return of(c::getRfidUsbPortType, c::setRfidUsbPortType);
            case "rfid.usb.getCommand": return of(c::getRfidUsbGetCommand, c::setRfidUsbGetCommand);
            case "auth.blink.during.ocpp.authorize": return of(c::isAuthBlinkDuringOcppAuthorize, v -> c.setAuthBlinkDuringOcppAuthorize(parseBoolean(v)));
            case "auth.how_to_react_on_authorize_when_offline": return of(c::getAuthHow_to_react_on_authorize_when_offline, v -> c.setAuthHow_to_react_on_authorize_when_offline(parseInteger(v)));
            case "smed.send.datatransfer.linkidtoremote": return of(c::isSmedSendDatatransferLinkidtoremote, v -> c.setSmedSendDatatransferLinkidtoremote(parseBoolean(v)));
            case "VDEARN4100": return of(c::isVDEARN4100, v -> c.setVDEARN4100(parseBoolean(v)));
            case "driver.change.state.change.max.count.per.period": return of(c::getDriverChangeStateChangeMaxCountPerPeriod, v -> c.setDriverChangeStateChangeMaxCountPerPeriod(parseInteger(v)));
            case "driver.change.state.change.period": return of(c::getDriverChangeStateChangePeriod, v -> c.setDriverChangeStateChangePeriod(parseInteger(v)));
            case "driver.change.state.change.settletime": return of(c::getDriverChangeStateChangeSettletime, v -> c.setDriverChangeStateChangeSettletime(parseInteger(v)));
            case "driver.change.state.change.max.retries": return of(c::getDriverChangeStateChangeMaxRetries, v -> c.setDriverChangeStateChangeMaxRetries(parseInteger(v)));
            case "smart.current.usage.history.gathering.time": return of(c::getSmartCurrentUsageHistoryGatheringTime, v -> c.setSmartCurrentUsageHistoryGatheringTime(parseInteger(v)));
            case "smart.current.usage.history.gathering.max": return of(c::getSmartCurrentUsageHistoryGatheringMax, v -> c.setSmartCurrentUsageHistoryGatheringMax(parseInteger(v)));
            case "smart.current.usage.history.check.time": return of(c::getSmartCurrentUsageHistoryCheckTime, v -> c.setSmartCurrentUsageHistoryCheckTime(parseInteger(v)));
            case "smart.phase.usage.history.check.time": return of(c::getSmartPhaseUsageHistoryCheckTime, v -> c.setSmartPhaseUsageHistoryCheckTime(parseInteger(v)));
            case "smart.current.usage.history.check.diff.percentage": return of(c::getSmartCurrentUsageHistoryCheckDiffPercentage, v -> c.setSmartCurrentUsageHistoryCheckDiffPercentage(parseDouble(v)));
            case "smart.current.usage.history.check.change.percent": return of(c::getSmartCurrentUsageHistoryCheckChangePercentage, v -> c.setSmartCurrentUsageHistoryCheckChangePercentage(parseDouble(v)));
            case "smart.current.usage.history.check.change.min.amps": return of(c::getSmartCurrentUsageHistoryCheckChangeToMinAmps, v -> c.setSmartCurrentUsageHistoryCheckChangeToMinAmps(parseDouble(v)));
            case "driver.limit.psasleep": return of(c::isDriverLimitPsasleep, v -> c.setDriverLimitPsasleep(parseBoolean(v)));
            case "transaction.pulse.led.during.smartcharging": return of(c::isTransactionPulseLedDuringSmartcharging, v -> c.setTransactionPulseLedDuringSmartcharging(parseBoolean(v)));
            case "smart.current.usage.history.check.need.enabled": return of(c::isSmartCurrentUsageHistoryCheckNeedEnabled, v -> c.setSmartCurrentUsageHistoryCheckNeedEnabled(parseBoolean(v)));
            case "smart.phase.usage.history.check.enabled": return of(c::isSmartPhaseUsageHistoryCheckEnabled, v -> c.setSmartPhaseUsageHistoryCheckEnabled(parseBoolean(v)));
            case "settings.allow.remote.change.readonly": return of(c::isSettingsAllowRemoteChangeReadonly, v -> c.setSettingsAllowRemoteChangeReadonly(parseBoolean(v)));
            case "transaction.stop.with.error": return of(c::isTransactionStopWithError, v -> c.setTransactionStopWithError(parseBoolean(v)));
            case "auth.allow.concurrent": return of(c::isAuthAllowConcurrent, v -> c.setAuthAllowConcurrent(parseBoolean(v)));
            case "http.listening.port": return of(c::getHttpListeningPort, v -> c.setHttpListeningPort(parseInteger(v)));
            case "debug": return of(c::isDebug, v -> c.setDebug(parseBoolean(v)));
            case "debug.log.use.colors": return of(c::isDebugLogUseColors, v -> c.setDebugLogUseColors(parseBoolean(v)));
            case "driver.pwm.default": return of(c::getDriverPwmDefault, v -> c.setDriverPwmDefault(parseInteger(v)));
            // The text is passed to the section unparsed, while the matching MaxPower key below is
            // parsed as an integer here. Any check on this value happens in the section's own
            // setter.
            case "Wait4ScheduleMaxPhase": return of(c::getWait4ScheduleMaxPhase, c::setWait4ScheduleMaxPhase);
            case "Wait4ScheduleMaxPower": return of(c::getWait4ScheduleMaxPower, v -> c.setWait4ScheduleMaxPower(parseInteger(v)));
            case "Wait4ScheduleOverruleOtherLimits": return of(c::isWait4ScheduleOverruleOtherLimits, v -> c.setWait4ScheduleOverruleOtherLimits(parseBoolean(v)));
            case "Wait4ScheduleTimeout": return of(c::getWait4ScheduleTimeout, v -> c.setWait4ScheduleTimeout(parseLong(v)));
            case "AfterNoScheduleMaxPower": return of(c::getAfterNoScheduleMaxPower, v -> c.setAfterNoScheduleMaxPower(parseInteger(v)));
            // Like Wait4ScheduleMaxPhase, this value is passed on as raw text for the section to
            // handle.
            case "AfterNoScheduleMaxPhase": return of(c::getAfterNoScheduleMaxPhase, c::setAfterNoScheduleMaxPhase);
            case "rfid.heartbeat": return of(c::isRfidHeartbeat, v -> c.setRfidHeartbeat(parseBoolean(v)));
            case "extension.alliander.enabled": return of(c::isExtensionAllianderEnabled, v -> c.setExtensionAllianderEnabled(parseBoolean(v)));
            case "extension.eu.allego.enabled": return of(c::isExtensionEuAllegoEnabled, v -> c.setExtensionEuAllegoEnabled(parseBoolean(v)));
            case "alliander.sendDataTransferWhenStartedCharging": return of(c::isAllianderSendDataTransferWhenStartedCharging, v -> c.setAllianderSendDataTransferWhenStartedCharging(parseBoolean(v)));
            case "eu.allego.sendDataTransferWhenStartedCharging": return of(c::isEuAllegoSendDataTransferWhenStartedCharging, v -> c.setEuAllegoSendDataTransferWhenStartedCharging(parseBoolean(v)));
            case "alliander.meterValuesonlyIfChangedOrAfterOneHour": return of(c::isAllianderMeterValuesonlyIfChangedOrAfterOneHour, v -> c.setAllianderMeterValuesonlyIfChangedOrAfterOneHour(parseBoolean(v)));
            case "eu.allego.meterValuesonlyIfChangedOrAfterOneHour": return of(c::isEuAllegoMeterValuesonlyIfChangedOrAfterOneHour, v -> c.setEuAllegoMeterValuesonlyIfChangedOrAfterOneHour(parseBoolean(v)));
            case "alliander.enableMeterValueSendAtInADay": return of(c::isAllianderEnableMeterValueSendAtInADay, v -> c.setAllianderEnableMeterValueSendAtInADay(parseBoolean(v)));
            case "eu.allego.enableMeterValueSendAtInADay": return of(c::isEuAllegoEnableMeterValueSendAtInADay, v -> c.setEuAllegoEnableMeterValueSendAtInADay(parseBoolean(v)));
            case "alliander.meterValueSendAtInADay": return of(c::getAllianderMeterValueSendAtInADay, v -> c.setAllianderMeterValueSendAtInADay(ints(v)));
            case "eu.allego.meterValueSendAtInADay": return of(c::getEuAllegoMeterValueSendAtInADay, v -> c.setEuAllegoMeterValueSendAtInADay(ints(v)));
            case "metervalues.only.when.online": return of(c::isMetervaluesOnlyWhenOnline, v -> c.setMetervaluesOnlyWhenOnline(parseBoolean(v)));
            case "chargepoint.min.amp.per.phase": return of(c::getChargepointMinAmpPerPhase, v -> c.setChargepointMinAmpPerPhase(parseDouble(v)));
            case "transaction.external.stop.token.type": return of(c::getTransactionExternalStopTokenType, c::setTransactionExternalStopTokenType);
            case "ocpp.heartbeat.during.transaction": return of(c::isOcppHeartbeatDuringTransaction, v -> c.setOcppHeartbeatDuringTransaction(parseBoolean(v)));
            case "ocpp.metervalue.only.in.transaction": return of(c::isOcppMetervalueOnlyInTransaction, v -> c.setOcppMetervalueOnlyInTransaction(parseBoolean(v)));
            case "limit.current.simplified.mode3": return of(c::getLimitCurrentSimplifiedMode3, v -> c.setLimitCurrentSimplifiedMode3(parseInteger(v)));
            case "LightIntensityStandby": return of(c::getLightIntensityStandby, v -> c.setLightIntensityStandby(parseInteger(v)));
            case "admin.web.landing.tnm.secured": return of(c::isAdminWebLandingTnmSecured, v -> c.setAdminWebLandingTnmSecured(parseBoolean(v)));
            case "admin.web.landing.tnm.secured.username": return of(c::getAdminWebLandingTnmSecuredUsername, c::setAdminWebLandingTnmSecuredUsername);
            case "admin.web.landing.tnm.secured.password": return of(c::getAdminWebLandingTnmSecuredPassword, c::setAdminWebLandingTnmSecuredPassword);
            case "admin.web.secured": return of(c::isAdminWebSecured, v -> c.setAdminWebSecured(parseBoolean(v)));
            case "admin.web.secured.username": return of(c::getAdminWebSecuredUsername, c::setAdminWebSecuredUsername);
            case "admin.web.secured.password": return of(c::getAdminWebSecuredPassword, c::setAdminWebSecuredPassword);
            case "admin.web.network.passwords.visible": return of(c::isAdminWebNetworkPasswordsVisible, v -> c.setAdminWebNetworkPasswordsVisible(parseBoolean(v)));
            case "connector.evcc.cable.attached": return of(c::isConnectorEvccCableAttached, v -> c.setConnectorEvccCableAttached(parseBoolean(v)));
            case "transaction.when.offline.stop.in.state.A": return of(c::isTransactionWhenOfflineStopInStateA, v -> c.setTransactionWhenOfflineStopInStateA(parseBoolean(v)));
            case "auth.list.size.max": return of(c::getAuthListSizeMax, v -> c.setAuthListSizeMax(parseInteger(v)));
            case "ocpp.noocpp.auth.all.tokens": return of(c::isOcppNoocppAuthAllTokens, v -> c.setOcppNoocppAuthAllTokens(parseBoolean(v)));
            case "transactions.keep.max": return of(c::getTransactionsKeepMax, v -> c.setTransactionsKeepMax(parseInteger(v)));
            case "transactions.keep.days": return of(c::getTransactionsKeepDays, v -> c.setTransactionsKeepDays(parseInteger(v)));
            case "sensor.tilted.pin": return of(c::getSensorTiltedPin, v -> c.setSensorTiltedPin(parseInteger(v)));
            case "sensor.tilted.pin.settle.time.out": return of(c::getSensorTiltedPinSettleTimeOut, v -> c.setSensorTiltedPinSettleTimeOut(parseInteger(v)));
            case "ocpp.timeout.read": return of(c::getOcppTimeoutRead, v -> c.setOcppTimeoutRead(parseLong(v)));
            case "ocpp.timeout.connect": return of(c::getOcppTimeoutConnect, v -> c.setOcppTimeoutConnect(parseLong(v)));
            case "HTTPClient.dontChunkRequests": return of(c::isHTTPClientDontChunkRequests, v -> c.setHTTPClientDontChunkRequests(parseBoolean(v)));
            case "config.change.ChargePointId.doreboot": return of(c::isConfigChangeChargePointIdDoreboot, v -> c.setConfigChangeChargePointIdDoreboot(parseBoolean(v)));
            case "rfid.ignore.tokens.timeout": return of(c::getRfidIgnoreTokensTimeout, v -> c.setRfidIgnoreTokensTimeout(parseInteger(v)));
            case "transaction.ignore.pluggedin.connector.timeout": return of(c::getTransactionIgnorePluggedinConnectorTimeout, v -> c.setTransactionIgnorePluggedinConnectorTimeout(parseInteger(v)));
            case "chargepoint.MRA.meter.connectorid": return of(c::getChargepointMRAMeterConnectorid, v -> c.setChargepointMRAMeterConnectorid(parseInteger(v)));
            case "chargepoint.MRA.send.interval": return of(c::getChargepointMRASendInterval, v -> c.setChargepointMRASendInterval(parseLong(v)));
            case "chargepoint.report.meter.0": return of(c::isChargepointReportMeter0, v -> c.setChargepointReportMeter0(parseBoolean(v)));
            case "chargepoint.report.failed.meter.0": return of(c::isChargepointReportFailedMeter0, v -> c.setChargepointReportFailedMeter0(parseBoolean(v)));
            case "smart.transaction.allowed.change.ev.pending": return of(c::isSmartTransactionAllowedChangeEvPending, v -> c.setSmartTransactionAllowedChangeEvPending(parseBoolean(v)));
            case "smart.transaction.allowed.change.ev.pending.time": return of(c::getSmartTransactionAllowedChangeEvPendingTime, v -> c.setSmartTransactionAllowedChangeEvPendingTime(parseLong(v)));
            case "smart.local.usage.gathering.enabled": return of(c::isSmartLocalUsageGatheringEnabled, v -> c.setSmartLocalUsageGatheringEnabled(parseBoolean(v)));
            case "TxAfterPowerFail": return of(c::getTxAfterPowerFail, c::setTxAfterPowerFail);
            case "connector.evcc.diode.check": return of(c::isConnectorEvccDiodeCheck, v -> c.setConnectorEvccDiodeCheck(parseBoolean(v)));
            case "ocpp.min.wait.between.retry.reconnect.procedure": return of(c::getOcppMinWaitBetweenRetryReconnectProcedure, v -> c.setOcppMinWaitBetweenRetryReconnectProcedure(parseInteger(v)));
            case "ocpp.use.boot.to.check.online": return of(c::isOcppUseBootToCheckOnline, v -> c.setOcppUseBootToCheckOnline(parseBoolean(v)));
            case "sensor.tilted.normal.open": return of(c::isSensorTiltedNormalOpen, v -> c.setSensorTiltedNormalOpen(parseBoolean(v)));
            case "auth.abort.check.parentgroup.ocpp": return of(c::isAuthAbortCheckParentgroupOcpp, v -> c.setAuthAbortCheckParentgroupOcpp(parseBoolean(v)));
            case "auth.abort.use.group": return of(c::isAuthAbortUseGroup, v -> c.setAuthAbortUseGroup(parseBoolean(v)));
            case "auth.abort.use.parent": return of(c::isAuthAbortUseParent, v -> c.setAuthAbortUseParent(parseBoolean(v)));
            case "smart.master.id": return of(c::getSmartMasterId, c::setSmartMasterId);
            case "smart.master.ocpp": return of(c::getSmartMasterOcpp, c::setSmartMasterOcpp);
            case "smart.local.slave.ocpp": return of(c::getSmartLocalSlaveOcpp, v -> c.setSmartLocalSlaveOcpp(strings(v)));
            case "smart.local.network.device": return of(c::getSmartLocalNetworkDevice, c::setSmartLocalNetworkDevice);
            case "smart.local.cable.limit.current": return of(c::getSmartLocalCableLimitCurrent, v -> c.setSmartLocalCableLimitCurrent(parseDouble(v)));
            case "smart.local.cable.limit.phase": return of(c::getSmartLocalCableLimitPhase, v -> c.setSmartLocalCableLimitPhase(parseInteger(v)));
            case "smart.local.cable.phaserotation": return of(c::getSmartLocalCablePhaserotation, c::setSmartLocalCablePhaserotation);
            case "smart.local.recalculate.interval": return of(c::getSmartLocalRecalculateInterval, v -> c.setSmartLocalRecalculateInterval(parseInteger(v)));
            case "smart.master.def.cp.current.max": return of(c::getSmartMasterDefCpCurrentMax, v -> c.setSmartMasterDefCpCurrentMax(parseDouble(v)));
            case "smart.master.def.cp.phase": return of(c::getSmartMasterDefCpPhase, v -> c.setSmartMasterDefCpPhase(parseInteger(v)));
            case "smart.master.def.cp.phaseOffset": return of(c::getSmartMasterDefCpPhaseOffset, v -> c.setSmartMasterDefCpPhaseOffset(parseInteger(v)));
            case "smart.master.def.cp.heartbeat": return of(c::getSmartMasterDefCpHeartbeat, v -> c.setSmartMasterDefCpHeartbeat(parseInteger(v)));
            case "smart.master.def.cp.connectors": return of(c::getSmartMasterDefCpConnectors, v -> c.setSmartMasterDefCpConnectors(ints(v)));
            case "smart.master.def.con.current.max": return of(c::getSmartMasterDefConCurrentMax, v -> c.setSmartMasterDefConCurrentMax(parseDouble(v)));
            case "smart.master.def.con.phase": return of(c::getSmartMasterDefConPhase, v -> c.setSmartMasterDefConPhase(parseInteger(v)));
            case "smart.master.def.con.phaseOffset": return of(c::getSmartMasterDefConPhaseOffset, v -> c.setSmartMasterDefConPhaseOffset(parseInteger(v)));
            case "smart.master.def.con.phases.supported": return of(c::getSmartMasterDefConPhasesSupported, v -> c.setSmartMasterDefConPhasesSupported(ints(v)));
            case "smart.master.exclude.slaves.from.get.configuration": return of(c::isSmartMasterExcludeSlavesFromGetConfiguration, v -> c.setSmartMasterExcludeSlavesFromGetConfiguration(parseBoolean(v)));
            case "chargepoint.cp.led.shield.enabled": return of(c::isChargepointCpLedShieldEnabled, v -> c.setChargepointCpLedShieldEnabled(parseBoolean(v)));
            case "language.smed.actual": return of(c::getLanguageSmedActual, c::setLanguageSmedActual);
            case "language.smed.kwh": return of(c::getLanguageSmedKwh, c::setLanguageSmedKwh);
            case "language.smed.welcome": return of(c::getLanguageSmedWelcome, c::setLanguageSmedWelcome);
            case "language.smed.scan": return of(c::getLanguageSmedScan, c::setLanguageSmedScan);
            case "language.smed.serial": return of(c::getLanguageSmedSerial, c::setLanguageSmedSerial);
            case "language.smed.fwversion": return of(c::getLanguageSmedFwversion, c::setLanguageSmedFwversion);
            case "language.smed.start": return of(c::getLanguageSmedStart, c::setLanguageSmedStart);
            case "language.smed.session": return of(c::getLanguageSmedSession, c::setLanguageSmedSession);
            case "language.smed.requested": return of(c::getLanguageSmedRequested, c::setLanguageSmedRequested);
            case "language.smed.started": return of(c::getLanguageSmedStarted, c::setLanguageSmedStarted);
            case "language.smed.inprogress": return of(c::getLanguageSmedInprogress, c::setLanguageSmedInprogress);
            case "language.smed.stopped": return of(c::getLanguageSmedStopped, c::setLanguageSmedStopped);
            case "language.smed.stop": return of(c::getLanguageSmedStop, c::setLanguageSmedStop);
            case "language.smed.consumed": return of(c::getLanguageSmedConsumed, c::setLanguageSmedConsumed);
            case "language.smed.stopwatch": return of(c::getLanguageSmedStopwatch, c::setLanguageSmedStopwatch);
            case "language.smed.uid": return of(c::getLanguageSmedUid, c::setLanguageSmedUid);
            case "language.smed.txid": return of(c::getLanguageSmedTxid, c::setLanguageSmedTxid);
            case "language.smed.takepic": return of(c::getLanguageSmedTakepic, c::setLanguageSmedTakepic);
            case "language.smed.history": return of(c::getLanguageSmedHistory, c::setLanguageSmedHistory);
            case "language.smed.nohistory": return of(c::getLanguageSmedNohistory, c::setLanguageSmedNohistory);
            case "language.smed.outoforder": return of(c::getLanguageSmedOutoforder, c::setLanguageSmedOutoforder);
            case "language.smed.contact": return of(c::getLanguageSmedContact, c::setLanguageSmedContact);
            case "language.smed.supplier": return of(c::getLanguageSmedSupplier, c::setLanguageSmedSupplier);
            case "language.smed.sessionrefused": return of(c::getLanguageSmedSessionrefused, c::setLanguageSmedSessionrefused);
            case "language.smed.activatehistory": return of(c::getLanguageSmedActivatehistory, c::setLanguageSmedActivatehistory);
            case "language.smed.of": return of(c::getLanguageSmedOf, c::setLanguageSmedOf);
            case "language.smed.hello": return of(c::getLanguageSmedHello, c::setLanguageSmedHello);
            // Matching is case-sensitive, so both the lower-case and the capitalised name are
            // listed. Only the lower-case one is in KEYS.
            case "language": case "Language": return of(c::getLanguage, c::setLanguage);
            // Same as for language: two spellings, one setting, and only "country" is listed in
            // KEYS.
            case "country": case "Country": return of(c::getCountry, c::setCountry);
            case "smart.local.HeartBeatInterval.accepted": return of(c::getSmartLocalHeartBeatIntervalAccepted, v -> c.setSmartLocalHeartBeatIntervalAccepted(parseInteger(v)));
            case "smart.local.HeartBeatInterval.rejected": return of(c::getSmartLocalHeartBeatIntervalRejected, v -> c.setSmartLocalHeartBeatIntervalRejected(parseInteger(v)));
            case "ocpp.cp.status.depends.on.connectors": return of(c::isOcppCpStatusDependsOnConnectors, v -> c.setOcppCpStatusDependsOnConnectors(parseBoolean(v)));
            case "ocpp.15.con.status.with.evse.state": return of(c::isOcpp15ConStatusWithEvseState, v -> c.setOcpp15ConStatusWithEvseState(parseBoolean(v)));
            case "connector.evcc.suspend.cpp12": return of(c::isConnectorEvccSuspendCpp12, v -> c.setConnectorEvccSuspendCpp12(parseBoolean(v)));
            case "ocpp.authorization.basic.auth": return of(c::isOcppAuthorizationBasicAuth, v -> c.setOcppAuthorizationBasicAuth(parseBoolean(v)));
            case "ocpp.authorization.digest.auth": return of(c::isOcppAuthorizationDigestAuth, v -> c.setOcppAuthorizationDigestAuth(parseBoolean(v)));
            case "AuthorizationCacheAvailable": return of(c::isAuthorizationCacheAvailable, v -> c.setAuthorizationCacheAvailable(parseBoolean(v)));
            case "ocpp.16.compliance.only.available.after.disconnect": return of(c::isOcpp16ComplianceOnlyAvailableAfterDisconnect, v -> c.setOcpp16ComplianceOnlyAvailableAfterDisconnect(parseBoolean(v)));
            case "ocpp.16.compliance.unlock.fails.if.unlocked": return of(c::isOcpp16ComplianceUnlockFailsIfUnlocked, v -> c.setOcpp16ComplianceUnlockFailsIfUnlocked(parseBoolean(v)));
            case "ocpp.16.compliance.no.con0.on.remote.tx": return of(c::isOcpp16ComplianceNoCon0OnRemoteTx, v -> c.setOcpp16ComplianceNoCon0OnRemoteTx(parseBoolean(v)));
            case "ocpp.endpoint.location.fallback": return of(c::getOcppEndpointLocationFallback, c::setOcppEndpointLocationFallback);
            case "BackOffice-Path-APN": return of(c::getApnBackOfficePath, c::setApnBackOfficePath);
            case "BackOffice-URL-APN": return of(c::getApnBackOfficeUrl, c::setApnBackOfficeUrl);
            case "ocpp.eth.fallback.gprs.monitor.eth0": return of(c::isOcppEthFallbackGprsMonitorEth0, v -> c.setOcppEthFallbackGprsMonitorEth0(parseBoolean(v)));
            case "Latitude": return of(c::getLatitude, v -> c.setLatitude(parseDouble(v)));
            case "Longitude": return of(c::getLongitude, v -> c.setLongitude(parseDouble(v)));
            case "SendStationStatus": return of(c::isSendStationStatus, v -> c.setSendStationStatus(parseBoolean(v)));
            case "VoltageHigh": return of(c::getVoltageHigh, v -> c.setVoltageHigh(parseDouble(v)));
            case "VoltageLow": return of(c::getVoltageLow, v -> c.setVoltageLow(parseDouble(v)));
            case "Voltage.check": return of(c::isVoltageCheck, v -> c.setVoltageCheck(parseBoolean(v)));
            case "AutoDimLights": return of(c::isAutoDimLights, v -> c.setAutoDimLights(parseBoolean(v)));
            // The schedule is a list of integers, read back as comma-joined text by getConfig.
            case "AutoDimLights.Schedule": return of(c::getAutoDimLightsSchedule, v -> c.setAutoDimLightsSchedule(ints(v)));
            case "ContactorProtect": return of(c::getContactorProtect, v -> c.setContactorProtect(parseInteger(v)));
            case "ocpp.limit.configuration.keys": return of(c::isOcppLimitConfigurationKeys, v -> c.setOcppLimitConfigurationKeys(parseBoolean(v)));
            case "connector.evcc.modbus.address": return of(c::getConnectorEvccModbusAddress, v -> c.setConnectorEvccModbusAddress(parseInteger(v)));
            case "connector.evcc.smed.firmware.modbus.address": return of(c::getConnectorEvccSmedFirmwareModbusAddress, v -> c.setConnectorEvccSmedFirmwareModbusAddress(parseInteger(v)));
            case "connector.evcc.smed.bootloader.modbus.address": return of(c::getConnectorEvccSmedBootloaderModbusAddress, v -> c.setConnectorEvccSmedBootloaderModbusAddress(parseInteger(v)));
            case "connector.evcc.smed.timezone": return of(c::getConnectorEvccSmedTimezone, c::setConnectorEvccSmedTimezone);
            case "connector.evcc.smed.proximity.threshold": return of(c::getConnectorEvccSmedProximityThreshold, v -> c.setConnectorEvccSmedProximityThreshold(parseInteger(v)));
            case "connector.evcc.smed.screen.brightness": return of(c::getConnectorEvccSmedScreenBrightness, v -> c.setConnectorEvccSmedScreenBrightness(parseInteger(v)));
            case "connector.evcc.smed.screen.totalontime": return of(c::getConnectorEvccSmedScreenTotalontime, v -> c.setConnectorEvccSmedScreenTotalontime(parseLong(v)));
            case "connector.evcc.smed.polltime": return of(c::getConnectorEvccSmedPolltime, v -> c.setConnectorEvccSmedPolltime(parseInteger(v)));
            case "connector.evcc.smed.firmware.autorecover": return of(c::isConnectorEvccSmedFirmwareAutorecover, v -> c.setConnectorEvccSmedFirmwareAutorecover(parseBoolean(v)));
            case "connector.evcc.smed.firmware.version": return of(c::getConnectorEvccSmedFirmwareVersion, c::setConnectorEvccSmedFirmwareVersion);
            // "Station-MaxCurrent" is a second name for this setting and is parsed as a double in
            // the same way. It is not in KEYS.
            case "chargepoint.max.amp.per.phase.soft": case "Station-MaxCurrent": return of(c::getChargepointMaxAmpPerPhaseSoft, v -> c.setChargepointMaxAmpPerPhaseSoft(parseDouble(v)));
            case "config.ocpp.max.value.length": return of(c::getConfigOcppMaxValueLength, v -> c.setConfigOcppMaxValueLength(parseInteger(v)));
            case "connector.limit.current.offline": return of(c::isConnectorLimitCurrentOffline, v -> c.setConnectorLimitCurrentOffline(parseBoolean(v)));
            case "connector.limit.current.offline.max": return of(c::getConnectorLimitCurrentOfflineMax, v -> c.setConnectorLimitCurrentOfflineMax(parseDouble(v)));
            case "ocpp.eth.fallback.gprs.monitor.eth0.device": return of(c::getOcppEthFallbackGprsMonitorEth0Device, c::setOcppEthFallbackGprsMonitorEth0Device);
            case "internal.config.preset.filter": return of(c::getInternalConfigPresetFilter, c::setInternalConfigPresetFilter);
            case "internal.endpoint.filter": return of(c::getInternalEndpointFilter, c::setInternalEndpointFilter);
            case "transaction.led.start": return of(c::getTransactionLedStart, v -> c.setTransactionLedStart(ints(v)));
            case "transaction.led.transaction": return of(c::getTransactionLedTransaction, v -> c.setTransactionLedTransaction(ints(v)));
            case "transaction.led.reserved": return of(c::getTransactionLedReserved, v -> c.setTransactionLedReserved(ints(v)));
            case "transaction.led.waiting.for.cable": return of(c::getTransactionLedWaitingForCable, v -> c.setTransactionLedWaitingForCable(ints(v)));
            case "transaction.led.idle": return of(c::getTransactionLedIdle, v -> c.setTransactionLedIdle(ints(v)));
            // The shorter name reads and writes the same LED setting as its full name. Only the
            // full name is listed.
            case "transaction.led.ev.plugged.in": case "led.ev.plugged.in": return of(c::getTransactionLedEVPluggedIn, v -> c.setTransactionLedEVPluggedIn(ints(v)));
            case "transaction.led.error": return of(c::getTransactionLedError, v -> c.setTransactionLedError(ints(v)));
            case "transaction.led.restart": return of(c::getTransactionLedRestart, v -> c.setTransactionLedRestart(ints(v)));
            case "transaction.led.upgrade": return of(c::getTransactionLedUpgrade, v -> c.setTransactionLedUpgrade(ints(v)));
            // The name without a digit maps to blink1, not to blink2.
            case "transaction.led.authorize.blink1": case "transaction.led.authorize.blink": return of(c::getTransactionLedAuthorizeBlink1, v -> c.setTransactionLedAuthorizeBlink1(ints(v)));
            case "transaction.led.authorize.blink2": return of(c::getTransactionLedAuthorizeBlink2, v -> c.setTransactionLedAuthorizeBlink2(ints(v)));
            case "transaction.led.ev.pending": return of(c::getTransactionLedEVPending, v -> c.setTransactionLedEVPending(ints(v)));
            case "transaction.led.evse.pending": return of(c::getTransactionLedEVSEPending, v -> c.setTransactionLedEVSEPending(ints(v)));
            case "transaction.led.charging": return of(c::getTransactionLedCharging, v -> c.setTransactionLedCharging(ints(v)));
            case "izivia.extension.door.close.timeout": return of(c::getIziviaExtensionDoorCloseTimeout, v -> c.setIziviaExtensionDoorCloseTimeout(parseLong(v)));
            case "nexans.extension.door.close.timeout": return of(c::getNexansExtensionDoorCloseTimeout, v -> c.setNexansExtensionDoorCloseTimeout(parseLong(v)));
            case "izivia.extension.unplug.close.timeout": return of(c::getIziviaExtensionUnplugCloseTimeout, v -> c.setIziviaExtensionUnplugCloseTimeout(parseLong(v)));
            case "nexans.extension.unplug.close.timeout": return of(c::getNexansExtensionUnplugCloseTimeout, v -> c.setNexansExtensionUnplugCloseTimeout(parseLong(v)));
            case "smart.external.limit.hysteresis.ramp.up.step.time.seconds": return of(c::getSmartExternalHysteresisRampUpStepTimeSeconds, v -> c.setSmartExternalHysteresisRampUpStepTimeSeconds(parseInteger(v)));
            case "smart.external.limit.target.current.when.idle": return of(c::getSmartExternalLimitTargetCurrentWhenIdle, v -> c.setSmartExternalLimitTargetCurrentWhenIdle(parseInteger(v)));
            case "smart.external.limit.trace.log": return of(c::isSmartExternalLimitTraceLog, v -> c.setSmartExternalLimitTraceLog(parseBoolean(v)));
            case "smart.external.limit.limit.power": return of(c::getSmartExternalLimitLimitPower, v -> c.setSmartExternalLimitLimitPower(parseDouble(v)));
            // "Installation-MaxCurrent" is a second name for this limit. It is not the same as
            // "Installation-MaxCurrent-LowerBound-Enabled", which is a separate boolean.
            case "smart.external.limit.limit.current": case "Installation-MaxCurrent": return of(c::getSmartExternalLimitLimitCurrent, v -> c.setSmartExternalLimitLimitCurrent(parseDouble(v)));
            case "smart.external.limit.limit.current.soft": return of(c::getSmartExternalLimitLimitCurrentSoft, v -> c.setSmartExternalLimitLimitCurrentSoft(parseDouble(v)));
            // "Safe-MaxCurrent" is a second name for the fallback current, not for the main limit
            // above.
            case "smart.external.limit.fallback.limit.current": case "Safe-MaxCurrent": return of(c::getSmartExternalLimitFallbackLimitCurrent, v -> c.setSmartExternalLimitFallbackLimitCurrent(parseDouble(v)));
            case "smart.external.limit.limit.change.margin.up": return of(c::getSmartExternalLimitChangeMarginUp, v -> c.setSmartExternalLimitChangeMarginUp(parseDouble(v)));
            case "smart.external.limit.limit.change.margin.down": return of(c::getSmartExternalLimitChangeMarginDown, v -> c.setSmartExternalLimitChangeMarginDown(parseDouble(v)));
            case "smart.external.limit.phase.rotation": return of(c::getSmartExternalLimitPhaseRotation, c::setSmartExternalLimitPhaseRotation);
            case "smart.external.limit.limit.phase": return of(c::getSmartExternalLimitLimitPhase, v -> c.setSmartExternalLimitLimitPhase(parseInteger(v)));
            case "smart.external.limit.fallback.limit.phase": return of(c::getSmartExternalLimitFallbackLimitPhase, v -> c.setSmartExternalLimitFallbackLimitPhase(parseInteger(v)));
            case "smart.external.limit.limit.margin": return of(c::getSmartExternalLimitLimitMargin, v -> c.setSmartExternalLimitLimitMargin(parseDouble(v)));
            case "smart.external.limit.wait.for.startup.again": return of(c::getSmartExternalLimitWaitForStartup, v -> c.setSmartExternalLimitWaitForStartup(parseInteger(v)));
            case "smart.external.limit.update.interval.when.suspended": return of(c::getSmartExternalLimitUpdateIntervalWhenSuspended, v -> c.setSmartExternalLimitUpdateIntervalWhenSuspended(parseInteger(v)));
            case "smart.external.limit.update.interval": return of(c::getSmartExternalLimitUpdateInterval, v -> c.setSmartExternalLimitUpdateInterval(parseInteger(v)));
            case "gprs.router.get.url": return of(c::getGprsRouterGetUrl, c::setGprsRouterGetUrl);
            case "gprs.router.reset.url": return of(c::getGprsRouterResetUrl, c::setGprsRouterResetUrl);
            case "chargepoint.fkn.metername": return of(c::getChargepointFknMetername, c::setChargepointFknMetername);
            case "ocpp.15.endpoint.location": return of(c::getOcpp15EndpointLocation, c::setOcpp15EndpointLocation);
            // An empty value stores an empty list rather than a list holding one empty string.
            case "ocpp.configuration.keys.whitelist": return of(c::getOcppConfigurationKeysWhitelist, v -> c.setOcppConfigurationKeysWhitelist(strings(v)));
            case "chargepoint.fkn.meter.connectorid": return of(c::getChargepointFknMeterConnectorid, v -> c.setChargepointFknMeterConnectorid(parseInteger(v)));
            case "sensor.tilt.check.samples": return of(c::getSensorTiltCheckSamples, v -> c.setSensorTiltCheckSamples(parseInteger(v)));
            case "sensor.tilt.check.interval": return of(c::getSensorTiltCheckInterval, v -> c.setSensorTiltCheckInterval(parseInteger(v)));
            case "sensor.tilt.delta.phy": return of(c::getSensorTiltDeltaPhy, v -> c.setSensorTiltDeltaPhy(parseInteger(v)));
            case "sensor.tilt.delta.theta": return of(c::getSensorTiltDeltaTheta, v -> c.setSensorTiltDeltaTheta(parseInteger(v)));
            case "sensor.tilt.offset.phi": return of(c::getSensorTiltOffsetPhi, v -> c.setSensorTiltOffsetPhi(parseInteger(v)));
            case "sensor.tilt.offset.theta": return of(c::getSensorTiltOffsetTheta, v -> c.setSensorTiltOffsetTheta(parseInteger(v)));
            case "driver.max.power": return of(c::getDriverMaxPower, v -> c.setDriverMaxPower(parseLong(v)));
            case "chargepoint.fkn.send.interval": return of(c::getChargepointFknSendInterval, v -> c.setChargepointFknSendInterval(parseLong(v)));
            case "xmodem.timeout": return of(c::getXmodemTimeout, v -> c.setXmodemTimeout(parseLong(v)));
            case "storage.minimum.free.mb": return of(c::getStorageMinimumFreeMb, v -> c.setStorageMinimumFreeMb(parseLong(v)));
            case "gprs.router.use": return of(c::isGprsRouterUse, v -> c.setGprsRouterUse(parseBoolean(v)));
            case "UseFrenchSchuko": return of(c::isUseFrenchSchuko, v -> c.setUseFrenchSchuko(parseBoolean(v)));
            case "ocpp.wsa.enabled": return of(c::isOcppWsaEnabled, v -> c.setOcppWsaEnabled(parseBoolean(v)));
            case "ocpp.wsa.required": return of(c::isOcppWsaRequired, v -> c.setOcppWsaRequired(parseBoolean(v)));
            case "fake.clock": return of(c::isFakeClock, v -> c.setFakeClock(parseBoolean(v)));
            case "raspberry.serial": return of(c::isRaspberrySerial, v -> c.setRaspberrySerial(parseBoolean(v)));
            case "sensor.tilt.enabled": return of(c::isSensorTiltEnabled, v -> c.setSensorTiltEnabled(parseBoolean(v)));
            case "ocpp.16.compliance.disallow.unlock.as.stoptx": return of(c::isOcpp16ComplianceDisallowUnlockAsStoptx, v -> c.setOcpp16ComplianceDisallowUnlockAsStoptx(parseBoolean(v)));
            case "chargepoint.upgrade.support.insecure": return of(c::isChargepointUpgradeSupportInsecure, v -> c.setChargepointUpgradeSupportInsecure(parseBoolean(v)));
            case "ocpp.16.security.enabled": return of(c::isOcpp16SecurityEnabled, v -> c.setOcpp16SecurityEnabled(parseBoolean(v)));
            case "tnm.ble.series2.btmon.diagnostics.enabled": return of(c::isTnmBleSeries2BtmonDiagnosticsEnabled, v -> c.setTnmBleSeries2BtmonDiagnosticsEnabled(parseBoolean(v)));
            case "vehicledetection.illegalparkingdetection.time": return of(c::getVehicleDetectionIllegalParkingDetectionTime, v -> c.setVehicleDetectionIllegalParkingDetectionTime(parseInteger(v)));
            case "vehicledetection.datatransfer.enabled": return of(c::isVehicleDetectionDatatransferEnabled, v -> c.setVehicleDetectionDatatransferEnabled(parseBoolean(v)));
            case "vehicledetection.system.enabled": return of(c::isVehicleDetectionSystemEnabled, v -> c.setVehicleDetectionSystemEnabled(parseBoolean(v)));
            case "minimum.ready.state1.duration.seconds": return of(c::getMinimumReadyState1DurationSeconds, v -> c.setMinimumReadyState1DurationSeconds(parseInteger(v)));
            case "minimum.ready.state1.message.count": return of(c::getMinimumReadyState1MessageCount, v -> c.setMinimumReadyState1MessageCount(parseInteger(v)));
            case "upgrade.latest.location": return of(c::getUpgradeLatestLocation, c::setUpgradeLatestLocation);
            // From here to the end, keys are handled by the network profile section n.
            case "network.configpreset": return of(n::getNetworkConfigPreset, n::setNetworkConfigPreset);
            case "network.presets.names": return of(n::getNetworkPresetsNames, v -> n.setNetworkPresetsNames(strings(v)));
            case "network.type": return of(n::getNetworkType, n::setNetworkType);
            case "Network": return of(n::getSimplifiedNetworkType, n::setSimplifiedNetworkType);
            case "internal.network.preset.filter": return of(n::getNetworkPresetFilter, n::setNetworkPresetFilter);
            case "network.config.bridge": return of(n::isBridgeEnabled, v -> n.setBridgeEnabled(parseBoolean(v)));
            case "localnetwork.interface.name": return of(n::getLocalInterface, n::setLocalInterface);
            case "ppp.name": return of(n::getPppName, n::setPppName);
            case "network.nameserver.domain": return of(n::getNameserverDomain, n::setNameserverDomain);
            case "static.ip.use": return of(n::isStaticIpUse, v -> n.setStaticIpUse(parseBoolean(v)));
            case "static.ip": return of(n::getStaticIp, n::setStaticIp);
            case "modem.use": return of(n::isModemUse, v -> n.setModemUse(parseBoolean(v)));
            case "network.default.eth0.static.address": return of(n::getNetworkDefaultEth0StaticAddress, n::setNetworkDefaultEth0StaticAddress);
            case "network.default.eth0.static.privateStaticIp": return of(n::getNetworkDefaultEth0StaticPrivateStaticIp, n::setNetworkDefaultEth0StaticPrivateStaticIp);
            case "network.default.eth0.static.network": return of(n::getNetworkDefaultEth0StaticNetwork, n::setNetworkDefaultEth0StaticNetwork);
            case "network.default.eth0.static.broadcast": return of(n::getNetworkDefaultEth0StaticBroadcast, n::setNetworkDefaultEth0StaticBroadcast);
            case "network.default.eth0.static.netmask": return of(n::getNetworkDefaultEth0StaticNetmask, n::setNetworkDefaultEth0StaticNetmask);
            case "network.default.eth0.static.gateway": return of(n::getNetworkDefaultEth0StaticGateway, n::setNetworkDefaultEth0StaticGateway);
            // Three names lead to the APN name. A full listing shows only "network.apn".
            case "network.apn": case "APN-Name": case "apn": return of(n::getApnName, n::setApnName);
            // "APN-User" is a second name for "network.username".
            case "network.username": case "APN-User": return of(n::getApnUser, n::setApnUser);
            // "APN-Password" is a second name for "network.password".
            case "network.password": case "APN-Password": return of(n::getApnPassword, n::setApnPassword);
            case "network.serialDevice": return of(n::getNetworkSerialDevice, n::setNetworkSerialDevice);
            case "network.baudrate": return of(n::getNetworkBaudrate, v -> n.setNetworkBaudrate(parseInteger(v)));
            case "network.usepeerdns": return of(n::isNetworkUsePeerDNS, v -> n.setNetworkUsePeerDNS(parseBoolean(v)));
            case "network.eth0.type": return of(n::getNetworkEth0Type, n::setNetworkEth0Type);
            case "network.address": return of(n::getNetworkAddress, n::setNetworkAddress);
            case "network.privateStaticIp": return of(n::getNetworkPrivateStaticIp, n::setNetworkPrivateStaticIp);
            case "network.gateway": return of(n::getNetworkGateway, n::setNetworkGateway);
            case "network.network": return of(n::getNetworkNetwork, n::setNetworkNetwork);
            case "network.broadcast": return of(n::getNetworkBroadcast, n::setNetworkBroadcast);
            case "network.netmask": return of(n::getNetworkNetmask, n::setNetworkNetmask);
            case "network.dhcpd.enabled": return of(n::isNetworkDHCPDEnabled, v -> n.setNetworkDHCPDEnabled(parseBoolean(v)));
            case "network.eth0.dhcp.enabled": return of(n::isNetworkEth0DHCPEnabled, v -> n.setNetworkEth0DHCPEnabled(parseBoolean(v)));
            case "network.dhcp.enabled": return of(n::isNetworkDHCPEnabled, v -> n.setNetworkDHCPEnabled(parseBoolean(v)));
            case "network.dhcp.default.lease.time": return of(n::getNetworkDHCPDefaultLeaseTime, v -> n.setNetworkDHCPDefaultLeaseTime(parseInteger(v)));
            case "network.dhcp.max.lease.time": return of(n::getNetworkDHCPMaxLeaseTime, v -> n.setNetworkDHCPMaxLeaseTime(parseInteger(v)));
            case "network.eth.device": return of(n::getNetworkEthDevice, n::setNetworkEthDevice);
            case "network.domainname": return of(n::getNetworkDomainName, n::setNetworkDomainName);
            case "network.wifi0.ssid": return of(n::getNetworkWifi0SSID, n::setNetworkWifi0SSID);
            case "network.wifi1.ssid": return of(n::getNetworkWifi1SSID, n::setNetworkWifi1SSID);
            case "network.wifi0.passphrase": return of(n::getNetworkWifi0Passphrase, n::setNetworkWifi0Passphrase);
            case "network.wifi1.passphrase": return of(n::getNetworkWifi1Passphrase, n::setNetworkWifi1Passphrase);
            case "network.wifi0.ssid.hidden": return of(n::isNetworkWifi0SSIDHidden, v -> n.setNetworkWifi0SSIDHidden(parseBoolean(v)));
            case "network.wifi0.privateStaticIp": return of(n::getNetworkWifi0PrivateStaticIp, n::setNetworkWifi0PrivateStaticIp);
            case "network.wifi0.netmask": return of(n::getNetworkWifi0Netmask, n::setNetworkWifi0Netmask);
            case "network.wifi1.station.enabled": return of(n::isNetworkWifi1StationEnabled, v -> n.setNetworkWifi1StationEnabled(parseBoolean(v)));
            case "network.wifi1.security": return of(n::getNetworkWifi1Security, n::setNetworkWifi1Security);
            // This mapping is stored as a string list. Any comma inside an element is shown as
            // "0x2C" when read back, so the elements can be told apart.
            case "network.map.iccid.apn": return of(n::getNetworkMapICCIDAPN, v -> n.setNetworkMapICCIDAPN(strings(v)));
            // A key that is not a setting gets null. Callers then fall back to the raw settings
            // store, where whether the key is known depends only on whether the store holds a
            // value for it.
            default: return null;
        }
    }

    /**
     * The setter takes the text value and returns the section's result directly, so parsing and
     * range checks stay with each section.
     */
    private static Map.Entry<Supplier<?>, Function<String, ISetConfigResult>> of(Supplier<?> getter,
            Function<String, ISetConfigResult> setter) {
        // The pair is immutable, and setValue on it throws UnsupportedOperationException. It is
        // used only to carry the getter and setter together, never as an entry of a map.
        return new AbstractMap.SimpleImmutableEntry<>(getter, setter);
    }

    // an empty text is an empty list, as the settings read a stored list
    private static Stream<String> strings(String v) {
        // Whitespace-only or empty text becomes an empty list; trim is used only for that test.
        // Any other text is passed on untrimmed, including surrounding spaces. A null value throws
        // NullPointerException at trim.
        return v.trim().isEmpty() ? Stream.empty() : parseStringList(v);
    }

    private static Stream<Integer> ints(String v) {
        // The same rule as for string lists: blank text becomes an empty list and anything else
        // goes to the integer list parser unchanged. A null value throws NullPointerException.
        return v.trim().isEmpty() ? Stream.empty() : parseIntegerList(v);
    }

    private boolean isKnown(String key, String value) {
        // The value argument is the stored text, with null meaning absent. A setting key counts as
        // known even when the store holds nothing for it, because its value comes from the
        // section.
        return value != null || accessor(key) != null;
    }

    @Override
    public List<IGetConfigExportResult> getConfigs(List<String> keys) {
        // Only a null list means "all settings": the full KEYS list is read, in that order, and
        // alias names are left out. An empty list gives an empty result. Results follow the order
        // of the requested keys, and a key named twice is read twice. Each result holds the value
        // as read at that moment, so the reads are not taken together as one snapshot.
        return (keys == null ? KEYS : keys).stream().map(this::getConfig).collect(Collectors.toList());
    }

    @Override
    public IGetConfigExportResult getConfig(String key) {
        final Map.Entry<Supplier<?>, Function<String, ISetConfigResult>> accessor = accessor(key);
        if (accessor != null) {
            // The getter is called on every read, so the result reflects the section's current
            // value rather than a copy made earlier.
            final Object value = accessor.getKey().get();
            // list elements joined the way the list parsing splits them
            return new GetConfigExportResult(key, value instanceof Collection ? ((Collection<?>) value).stream()
                    .map(e -> String.valueOf(e).replace(",", "0x2C")).collect(Collectors.joining(","))
                    : Objects.toString(value, ""), false);
        }
        // With null as the default, a key absent from the store reads as null. The next line
        // relies on that to tell an absent key from an empty value.
        final String value = repo.getSettingsStore().getProperty(key, null);
        // The lookup above already returned null for this key, so the key counts as known here
        // only when the store holds a value. An absent stored value becomes the "Unknown key"
        // result rather than an empty value.
        if (!isKnown(key, value)) {
            // The two-argument form carries this message in place of a value, for keys that are
            // neither settings nor stored.
            return new GetConfigExportResult(key, "Unknown key '" + key + "'");
        }
        // Stored text is returned exactly as stored. No list encoding is applied, unlike the typed
        // settings above.
        return new GetConfigExportResult(key, value, false);
    }

    @Override
    public List<ISetConfigResult> setConfigs(Map<String, String> keyValuePairs) {
        // Results and writes follow the map's own iteration order. A HashMap gives no defined
        // order, so a caller that needs dependent keys written in sequence should pass a
        // LinkedHashMap. Each pair is set on its own, and a rejected value does not stop the pairs
        // after it. A null map, or a null value sent to a list-typed setting, throws
        // NullPointerException.
        return keyValuePairs.entrySet().stream().map(e -> setConfig(e.getKey(), e.getValue())).collect(Collectors.toList());
    }

    @Override
    public ISetConfigResult setConfig(String key, String value) {
        final Map.Entry<Supplier<?>, Function<String, ISetConfigResult>> accessor = accessor(key);
        // A key that is not a setting is written as raw text to the store, with no parsing. A
        // setting key never reaches the store through this method.
        if (accessor == null) {
            return store(key, value);
        }
        try {
            // The section's setter both parses and applies the value. Its result, with any change
            // flag and messages, is returned unaltered. This class sends no events on this path;
            // it does that only in store.
            return accessor.getValue().apply(value);
        } catch (SettingsParseTypeException e) {
            // This result carries only the parse messages. It is not marked changed, so callers
            // see the value as rejected.
            final SetConfigResult result = new SetConfigResult();
            result.addMessages(e.getMessages());
            return result;
        }
    }

    @Override
    public List<ISetConfigResult> removeConfigs(List<String> keys) {
        // Each key is removed in list order and gets its own result. A key named twice is removed
        // twice: the second removal finds nothing stored and reports no change. A null list throws
        // NullPointerException.
        return keys.stream().map(this::removeConfig).collect(Collectors.toList());
    }

    @Override
    public ISetConfigResult removeConfig(String key) {
        // Removal always goes to the store, even for setting keys, so the section's typed setter
        // is not called. A null value is what marks the write as a removal in store.
        return store(key, null);
    }

    private ISetConfigResult store(String key, String value) {
        // A key passes this check if the store already holds a value for it or if it is a setting
        // key. From setConfig only the first can apply, because setting keys never reach this
        // method from there, so a write can change an existing stored key but never create a new
        // one. From removeConfig a setting key always passes, even when nothing is stored under
        // it. Its stored text is then removed directly, with no parsing and none of the section's
        // checks.
        if (!isKnown(key, repo.getSettingsStore().getProperty(key, null))) {
            // The result carries the message and the false flag. Nothing is written and no events
            // are sent.
            return new SetConfigResult("Unknown key '" + key + "'", false);
        }
        final SetConfigResult result = new SetConfigResult();
        try {
            // The store returns the value it held before the write, and the change test below
            // depends on that previous value.
            final String previousValue = repo.getSettingsStore().setProperty(key, value, null);
            // Change is judged on the text, not on what the text means. With "5" stored, writing
            // "5" reports no change and sends no events, while writing "05" counts as a change.
            // Objects.equals treats two nulls as equal, so removing a key that holds nothing
            // reports no change and notifies nothing.
            if (!Objects.equals(previousValue, value)) {
                result.changed();
                // Events are sent only after the store has accepted the write, and they carry the
                // new value. After a removal that value is null. If the text is unchanged, nothing
                // is notified.
                KeyBasedEventNotifier.notifyEventsForKey(key, value, repo, repo.getEventsManager());
            }
        } catch (IOException e) {
            // If the store throws, the result carries the exception text (class name and message).
            // It is not marked changed and no events are sent. Nothing here tells whether the
            // store kept part of the write.
            result.addMessage(e.toString());
        }
        return result;
    }
}
