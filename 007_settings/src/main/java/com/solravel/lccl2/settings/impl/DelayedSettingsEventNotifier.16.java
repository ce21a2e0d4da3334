package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Change notifications for individual settings: each one records a config change report
 * and collects the matching events of the wrapped manager.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * Wrapped manager queried for the listeners registered per Config key; this class only gathers
     * those listeners and does not fire them itself.
     */
    private final SettingsEventsManager manager;
    /**
     * Concurrent set so notify methods may run from several threads; adding an event that is
     * already collected leaves one entry, so a setting changed twice still yields that listener
     * once.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

    /**
     * Keyed by the concrete setting name with any placeholder filled in, so a later change of the
     * same setting replaces the earlier report and only the last value per key is kept.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Immutable snapshot of one change: the new value, the profile it belongs to and whether the
     * value is to be hidden when reported. Every report built in this class passes false for
     * obscured.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        public ConfigChangeReport(String value, SettingsComponent component, boolean obscured) {
            this.value = value;
            this.component = component;
            this.obscured = obscured;
        }

        public String getValue() {
            return value;
        }

        public SettingsComponent getComponent() {
            return component;
        }

        public boolean isObscured() {
            return obscured;
        }
    }

    @Override
    public void notifyConnectorEvccSuspendCpp12MultiChanged(final int connectorId, final String value) {
        // The connector id fills the ${1} placeholder, so each connector gets its own report key,
        // e.g. id 2 gives "connector.evcc.2.suspend.cpp12".
        reports.put("connector.evcc.${1}.suspend.cpp12".replace("${1}", String.valueOf(connectorId)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // Local name shadows the field; the field is reached through this.events below.
        final Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSuspendCpp12Multi);
        // The event data carries the connector id as its single argument, letting a listener tell
        // which connector changed. The double-brace list is an anonymous ArrayList subclass, which
        // also holds a reference to this notifier.
        events.stream().forEach(event -> event.setEventData(Config.ConnectorEvccSuspendCpp12Multi, new ArrayList<Object>() {{add(connectorId);}}));
        // Collect after setting the data: the same event object is shared with the manager, so a
        // later notify for the same Config key overwrites the data before the collected events are
        // used.
        this.events.addAll(events);
    }

    @Override
    public void notifyEVCCServerSocketTransportInternKnownConnectorsChanged(final String connectorIds, final String value) {
        // The id string is inserted as given, so a value like "1,2" ends up literally in the key
        // "EVCCServerSocketTransport.intern.known.connectors.1,2".
        reports.put("EVCCServerSocketTransport.intern.known.connectors.${1}".replace("${1}", connectorIds), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.EVCCServerSocketTransportInternKnownConnectors);
        // The argument list holds the string form of the ids, unlike the int ids passed by the
        // other indexed settings.
        events.stream().forEach(event -> event.setEventData(Config.EVCCServerSocketTransportInternKnownConnectors, new ArrayList<Object>() {{add(connectorIds);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointUpgradeSupportInsecureChanged(final String value) {
        // Settings without an index use a fixed key, so repeated changes keep overwriting one
        // report.
        reports.put("chargepoint.upgrade.support.insecure", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointUpgradeSupportInsecure);
        // An empty argument list marks a setting without an index; listeners get no extra data
        // beyond the Config key.
        events.stream().forEach(event -> event.setEventData(Config.ChargepointUpgradeSupportInsecure, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcpp16SecurityEnabledChanged(final String value) {
        reports.put("ocpp.16.security.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp16SecurityEnabled);
        events.stream().forEach(event -> event.setEventData(Config.Ocpp16SecurityEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(final String value) {
        reports.put("tnm.ble.series2.btmon.diagnostics.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.TnmBleSeries2BtmonDiagnosticsEnabled);
        events.stream().forEach(event -> event.setEventData(Config.TnmBleSeries2BtmonDiagnosticsEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyVehicleDetectionIllegalParkingDetectEnabledChanged(final int cameraId, final String value) {
        // Camera id selects the key, e.g. camera 1 gives
        // "vehicledetection.1.illegalparkingdetect.enabled".
        reports.put("vehicledetection.${1}.illegalparkingdetect.enabled".replace("${1}", String.valueOf(cameraId)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VehicleDetectionIllegalParkingDetectEnabled);
        // Camera id is the only event argument, matching the index used in the report key.
        events.stream().forEach(event -> event.setEventData(Config.VehicleDetectionIllegalParkingDetectEnabled, new ArrayList<Object>() {{add(cameraId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyVehicleDetectionDebounceTimeChanged(final int cameraId, final String value) {
        // Camera id 3 gives "vehicledetection.3.debouncetime"; each camera keeps its own last
        // reported value.
        reports.put("vehicledetection.${1}.debouncetime".replace("${1}", String.valueOf(cameraId)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VehicleDetectionDebounceTime);
        events.stream().forEach(event -> event.setEventData(Config.VehicleDetectionDebounceTime, new ArrayList<Object>() {{add(cameraId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyVehicleDetectionIllegalParkingDetectionTimeChanged(final String value) {
        // This setting has no camera index, unlike the two vehicle detection settings above, so
        // one key covers all cameras.
        reports.put("vehicledetection.illegalparkingdetection.time", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VehicleDetectionIllegalParkingDetectionTime);
        events.stream().forEach(event -> event.setEventData(Config.VehicleDetectionIllegalParkingDetectionTime, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyVehicleDetectionDatatransferEnabledChanged(final String value) {
        reports.put("vehicledetection.datatransfer.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VehicleDetectionDatatransferEnabled);
        events.stream().forEach(event -> event.setEventData(Config.VehicleDetectionDatatransferEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyVehicleDetectionSystemEnabledChanged(final String value) {
        reports.put("vehicledetection.system.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VehicleDetectionSystemEnabled);
        events.stream().forEach(event -> event.setEventData(Config.VehicleDetectionSystemEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyMinimumReadyState1DurationSecondsChanged(final String value) {
        reports.put("minimum.ready.state1.duration.seconds", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.MinimumReadyState1DurationSeconds);
        events.stream().forEach(event -> event.setEventData(Config.MinimumReadyState1DurationSeconds, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyMinimumReadyState1MessageCountChanged(final String value) {
        reports.put("minimum.ready.state1.message.count", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.MinimumReadyState1MessageCount);
        events.stream().forEach(event -> event.setEventData(Config.MinimumReadyState1MessageCount, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyUpgradeLatestLocationChanged(final String value) {
        reports.put("upgrade.latest.location", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.UpgradeLatestLocation);
        events.stream().forEach(event -> event.setEventData(Config.UpgradeLatestLocation, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkConfigPresetChanged(final String value) {
        // From here on reports are tagged NETWORKPROFILE rather than CONFIGPROFILE, which decides
        // the profile the change is reported under.
        reports.put("network.configpreset", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkConfigPreset);
        events.stream().forEach(event -> event.setEventData(Config.NetworkConfigPreset, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkPresetsNamesChanged(final String value) {
        reports.put("network.presets.names", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkPresetsNames);
        events.stream().forEach(event -> event.setEventData(Config.NetworkPresetsNames, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkTypeChanged(final String value) {
        reports.put("network.type", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkType);
        events.stream().forEach(event -> event.setEventData(Config.NetworkType, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySimplifiedNetworkTypeChanged(final String value) {
        // The report key here is the bare "Network", not a dotted setting name like the others.
        reports.put("Network", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SimplifiedNetworkType);
        events.stream().forEach(event -> event.setEventData(Config.SimplifiedNetworkType, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkPresetFilterChanged(final String value) {
        // The key carries an "internal." prefix although it is reported under the network profile
        // like the rest.
        reports.put("internal.network.preset.filter", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkPresetFilter);
        events.stream().forEach(event -> event.setEventData(Config.NetworkPresetFilter, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyBridgeEnabledChanged(final String value) {
        reports.put("network.config.bridge", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.BridgeEnabled);
        events.stream().forEach(event -> event.setEventData(Config.BridgeEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLocalInterfaceChanged(final String value) {
        reports.put("localnetwork.interface.name", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LocalInterface);
        events.stream().forEach(event -> event.setEventData(Config.LocalInterface, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyPppNameChanged(final String value) {
        reports.put("ppp.name", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.PppName);
        events.stream().forEach(event -> event.setEventData(Config.PppName, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkStaticRouteDestinationChanged(final int staticRouteId, final String value) {
        // Route id picks the key, e.g. route 0 gives "network.staticroute.destination.0"; the
        // gateway, device and mask methods below use the same id so one route spans four keys.
        reports.put("network.staticroute.destination.${1}".replace("${1}", String.valueOf(staticRouteId)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkStaticRouteDestination);
        // Route id is passed as the event argument, so a listener can group the destination,
        // gateway, device and mask of one route.
        events.stream().forEach(event -> event.setEventData(Config.NetworkStaticRouteDestination, new ArrayList<Object>() {{add(staticRouteId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkStaticRouteGatewayChanged(final int staticRouteId, final String value) {
        reports.put("network.staticroute.gateway.${1}".replace("${1}", String.valueOf(staticRouteId)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkStaticRouteGateway);
        events.stream().forEach(event -> event.setEventData(Config.NetworkStaticRouteGateway, new ArrayList<Object>() {{add(staticRouteId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkStaticRouteDeviceChanged(final int staticRouteId, final String value) {
        reports.put("network.staticroute.device.${1}".replace("${1}", String.valueOf(staticRouteId)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkStaticRouteDevice);
        events.stream().forEach(event -> event.setEventData(Config.NetworkStaticRouteDevice, new ArrayList<Object>() {{add(staticRouteId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkStaticRouteMaskChanged(final int staticRouteId, final String value) {
        reports.put("network.staticroute.mask.${1}".replace("${1}", String.valueOf(staticRouteId)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkStaticRouteMask);
        events.stream().forEach(event -> event.setEventData(Config.NetworkStaticRouteMask, new ArrayList<Object>() {{add(staticRouteId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNameserverChanged(final int nameserverId, final String value) {
        // Nameserver id 1 gives "network.nameserver.1"; each nameserver slot is reported
        // separately, while the domain below uses one fixed key.
        reports.put("network.nameserver.${1}".replace("${1}", String.valueOf(nameserverId)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.Nameserver);
        // Nameserver id is the single event argument identifying which slot changed.
        events.stream().forEach(event -> event.setEventData(Config.Nameserver, new ArrayList<Object>() {{add(nameserverId);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNameserverDomainChanged(final String value) {
        reports.put("network.nameserver.domain", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NameserverDomain);
        events.stream().forEach(event -> event.setEventData(Config.NameserverDomain, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyStaticIpUseChanged(final String value) {
        reports.put("static.ip.use", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.StaticIpUse);
        events.stream().forEach(event -> event.setEventData(Config.StaticIpUse, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyStaticIpChanged(final String value) {
        reports.put("static.ip", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.StaticIp);
        events.stream().forEach(event -> event.setEventData(Config.StaticIp, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyModemUseChanged(final String value) {
        reports.put("modem.use", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ModemUse);
        events.stream().forEach(event -> event.setEventData(Config.ModemUse, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticAddressChanged(final String value) {
        // The eth0 static address, network, broadcast, netmask and gateway are separate keys, so
        // changing several of them leaves one report per key, each with its last value.
        reports.put("network.default.eth0.static.address", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticAddress);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticAddress, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(final String value) {
        // Key mixes case ("privateStaticIp"); report keys are case sensitive map keys and are kept
        // exactly as written.
        reports.put("network.default.eth0.static.privateStaticIp", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticPrivateStaticIp);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticPrivateStaticIp, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticNetworkChanged(final String value) {
        reports.put("network.default.eth0.static.network", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticNetwork);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticNetwork, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticBroadcastChanged(final String value) {
        reports.put("network.default.eth0.static.broadcast", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticBroadcast);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticBroadcast, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticNetmaskChanged(final String value) {
        reports.put("network.default.eth0.static.netmask", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticNetmask);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticNetmask, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDefaultEth0StaticGatewayChanged(final String value) {
        reports.put("network.default.eth0.static.gateway", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NetworkDefaultEth0StaticGateway);
        events.stream().forEach(event -> event.setEventData(Config.NetworkDefaultEth0StaticGateway, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyApnNameChanged(final String value) {
        // Last network setting; like the others it records the value unobscured.
        reports.put("network.apn", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ApnName);
        events.stream().forEach(event -> event.setEventData(Config.ApnName, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }
}
