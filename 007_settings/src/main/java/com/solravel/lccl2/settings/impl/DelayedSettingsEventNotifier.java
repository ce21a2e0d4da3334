package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Settings events manager that delegates to another manager. The per-setting notification
 * methods record a change report and collect the matching events, which are only handed to
 * the wrapped manager when notifyEvents() is called.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {
    /**
     * Holds one pending setting change until notifyEvents() passes it on. The obscured flag is
     * forwarded unchanged to reportChangeConfig. In this class it is true only for the indexed
     * slave authorization key.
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

    private final SettingsEventsManager manager;
    /**
     * A set, so an event returned for several changed settings is notified only once per
     * notifyEvents() call. Its event data can still carry entries for each of those settings.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the setting key, so repeated changes to one key before notifyEvents() collapse.
     * Only the last value for that key is reported. ConcurrentHashMap rejects null keys, so a
     * notify call whose key would be null throws instead of recording. A null value is still
     * accepted, because it sits inside the report object.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Creates a new notifier.
     * @param manager the manager to get the events and listeners from
     */
    public DelayedSettingsEventNotifier(SettingsEventsManager manager) {
        this.manager = manager;
    }

    // Hands all recorded change reports and collected events to the wrapped manager.
    public void notifyEvents() {
        // Change reports are handed to the wrapped manager before any event is notified.
        // ConcurrentHashMap.forEach is weakly consistent: a report added by another thread during
        // this loop may or may not be included.
        reports.forEach((key, report) -> manager.reportChangeConfig(key, report.getValue(), report.getComponent(), report.isObscured()));
        // Neither reports nor events is cleared here. Calling notifyEvents() again hands the same
        // reports and events to the manager a second time.
        manager.notifyEvents(events);
    }

    @Override
    public ISettingsEvent createNewEvent() {
        return manager.createNewEvent();
    }

    @Override
    public void notifyEvents(Collection<ISettingsEvent> events) {
        manager.notifyEvents(events);
    }

    @Override
    public void addEventListener(ISettingsEvent event, ISettingsEventListener listener) {
        manager.addEventListener(event, listener);
    }

    @Override
    public boolean waitForEvent(ISettingsEvent event, int timeoutms) throws InterruptedException {
        return manager.waitForEvent(event, timeoutms);
    }

    @Override
    public boolean waitForEvent(ISettingsEvent event) throws InterruptedException {
        return manager.waitForEvent(event);
    }

    @Override
    public void reportChangeConfig(String key, String value, SettingsComponent component, boolean obscured) {
        manager.reportChangeConfig(key, value, component, obscured);
    }

    @Override
    public void notifyENoApiUserAuthorizationKeyChanged(String value) {
        // Both authorization key settings are reported under the BLUETOOTH component. Every other
        // setting here uses CHARGEPOINTSTATE.
        reports.put("com.solravel.ble.api.user.key", new ConfigChangeReport(value, SettingsComponent.BLUETOOTH, false));
        // This local variable shadows the events field, which is why the collected set is reached
        // through this.events below. The returned events are changed in place by setEventData, so
        // the data is already on them before notifyEvents() runs.
        Set<ISettingsEvent> events = manager.getEvents(Config.ENoApiUserAuthorizationKey);
        events.stream().forEach(e -> {
            // The empty anonymous ArrayList subclass gives the event an empty argument list for
            // this setting. Being an inner class, it also keeps a reference to this notifier.
            e.setEventData(Config.ENoApiUserAuthorizationKey, new ArrayList<Object>() {
            });});
        // Adding to the set ignores events already collected by earlier notify calls.
        this.events.addAll(events);
    }

    @Override
    public void notifyENoApiInstallerAuthorizationKeyChanged(String value) {
        reports.put("com.solravel.ble.api.installer.key", new ConfigChangeReport(value, SettingsComponent.BLUETOOTH, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ENoApiInstallerAuthorizationKey);
        events.stream().forEach(e -> {
            e.setEventData(Config.ENoApiInstallerAuthorizationKey, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyLastTimeSyncInstantChanged(String value) {
        reports.put("last.time.sync.instant", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.LastTimeSyncInstant);
        events.stream().forEach(e -> {
            e.setEventData(Config.LastTimeSyncInstant, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifySerialChanged(String value) {
        reports.put("serial", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Serial);
        events.stream().forEach(e -> {
            e.setEventData(Config.Serial, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointAliasChanged(String value) {
        reports.put("chargepoint.alias", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointAlias);
        events.stream().forEach(e -> {
            e.setEventData(Config.ChargepointAlias, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointSerialNumberChanged(String value) {
        reports.put("ChargepointSerialNumber", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointSerialNumber);
        events.stream().forEach(e -> {
            e.setEventData(Config.ChargepointSerialNumber, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointVendorChanged(String value) {
        reports.put("ChargepointVendor", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointVendor);
        events.stream().forEach(e -> {
            e.setEventData(Config.ChargepointVendor, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyChargeBoxSerialNumberChanged(String value) {
        reports.put("ChargeBoxSerialNumber", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargeBoxSerialNumber);
        events.stream().forEach(e -> {
            e.setEventData(Config.ChargeBoxSerialNumber, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyICCIDForUKChanged(String value) {
        reports.put("ICCIDForUK", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ICCIDForUK);
        events.stream().forEach(e -> {
            e.setEventData(Config.ICCIDForUK, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyICCIDCacheChanged(String value) {
        reports.put("ICCIDCache", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ICCIDCache);
        events.stream().forEach(e -> {
            e.setEventData(Config.ICCIDCache, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyIMSICacheChanged(String value) {
        reports.put("IMSICache", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.IMSICache);
        events.stream().forEach(e -> {
            e.setEventData(Config.IMSICache, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyUniqueIdChanged(String value) {
        // The unique id settings each use a distinct key under "unique.id.creator", so they never
        // overwrite one another's pending report.
        reports.put("unique.id.creator", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.UniqueId);
        events.stream().forEach(e -> {
            e.setEventData(Config.UniqueId, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyUniqueBacklogIdChanged(String value) {
        reports.put("unique.id.creator.backlog", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.UniqueBacklogId);
        events.stream().forEach(e -> {
            e.setEventData(Config.UniqueBacklogId, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyUniqueIntIdChanged(String value) {
        reports.put("unique.id.creator.int", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.UniqueIntId);
        events.stream().forEach(e -> {
            e.setEventData(Config.UniqueIntId, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyUniqueSlaveTransactionIdChanged(String value) {
        // The report key for this setting differs from the Config constant name used to look up
        // its events. Both must stay as they are for the report and the events to match their
        // existing consumers.
        reports.put("unique.id.creator.LocalSmartChargingManager", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.UniqueSlaveTransactionId);
        events.stream().forEach(e -> {
            e.setEventData(Config.UniqueSlaveTransactionId, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorPhaseRotationChanged(String value) {
        reports.put("ConnectorPhaseRotation", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorPhaseRotation);
        events.stream().forEach(e -> {
            e.setEventData(Config.ConnectorPhaseRotation, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifySlaveAuthorizationKeyChanged(String index, String value) {
        // The index is spliced into the key, so index "3" is reported as "AuthorizationKey.3".
        // Each index therefore keeps its own pending report. A null index makes String.replace
        // throw before anything is recorded. This is the only report created with obscured set to
        // true.
        reports.put("AuthorizationKey.${1}".replace("${1}", index), new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, true));
        Set<ISettingsEvent> events = manager.getEvents(Config.SlaveAuthorizationKey);
        events.stream().forEach(e -> {
            e.setEventData(Config.SlaveAuthorizationKey, new ArrayList<Object>() {
                {
                    // The index is passed as the event argument, so listeners can tell which slave
                    // key changed. It is added as the String given by the caller.
                    add(index);
                }});});
        this.events.addAll(events);
    }

    @Override
    public void notifySMEDLicenseChanged(String value) {
        reports.put("connector.evcc.smed", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SMEDLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.SMEDLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyLoadBalancingLicenseChanged(String value) {
        reports.put("com.solravel.loadbalancing", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.LoadBalancingLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.LoadBalancingLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifySmartChargingLicenseChanged(String value) {
        reports.put("com.solravel.smartcharging", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartChargingLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.SmartChargingLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyOCCP16LicenseChanged(String value) {
        reports.put("com.solravel.ocpp16", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OCCP16License);
        events.stream().forEach(e -> {
            e.setEventData(Config.OCCP16License, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyDNSMasqLicenseChanged(String value) {
        reports.put("com.solravel.dnsmasq", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DNSMasqLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.DNSMasqLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyLocalSmartMasterLicenseChanged(String value) {
        reports.put("com.solravel.localSmartChargingMaster", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.LocalSmartMasterLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.LocalSmartMasterLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyTNMWifiRestAPILicenseChanged(String value) {
        reports.put("com.solravel.tnm.wifi.restapi", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TNMWifiRestAPILicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.TNMWifiRestAPILicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyWifiLicenseChanged(String value) {
        reports.put("com.solravel.network.wifi", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.WifiLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.WifiLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyBluetoothLicenseChanged(String value) {
        reports.put("com.solravel.bluetooth", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.BluetoothLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.BluetoothLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyDPMLicenseChanged(String value) {
        reports.put("com.solravel.phoenixrestExternalLimitDevice", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DPMLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.DPMLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyTNMBLEAPILicenseChanged(String value) {
        reports.put("com.solravel.tnm.ble.api", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TNMBLEAPILicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.TNMBLEAPILicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansLicenseChanged(String value) {
        reports.put("com.solravel.nexans", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.NexansLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyIziviaLicenseChanged(String value) {
        reports.put("com.solravel.izivia", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.IziviaLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.IziviaLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyPitpointLicenseChanged(String value) {
        reports.put("com.solravel.pitpointcleanfuels", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.PitpointLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.PitpointLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyEnoApiLicenseChanged(String value) {
        reports.put("com.solravel.enoapi", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.EnoApiLicense);
        events.stream().forEach(e -> {
            e.setEventData(Config.EnoApiLicense, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifySmartMasterKnownChanged(String value) {
        reports.put("smart.master.known", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterKnown);
        events.stream().forEach(e -> {
            e.setEventData(Config.SmartMasterKnown, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifySmartMasterKnownMultiChanged(int index, String value) {
        // The int index is turned into text for the key, so index 2 becomes
        // "smart.master.known.2".
        reports.put("smart.master.known.${1}".replace("${1}", String.valueOf(index)), new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterKnownMulti);
        events.stream().forEach(e -> {
            e.setEventData(Config.SmartMasterKnownMulti, new ArrayList<Object>() {
                {
                    // Here the event argument is the boxed Integer, not a String. Listeners
                    // reading this data must expect an Integer, unlike the other indexed settings.
                    add(index);
                }});});
        this.events.addAll(events);
    }

    @Override
    public void notifySmartCpsEnabledChanged(String index, String value) {
        // The index sits in the middle of the key, so index "1" gives "smart.cps.1.enabled". A
        // null index throws in String.replace before anything is recorded.
        reports.put("smart.cps.${1}.enabled".replace("${1}", index), new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCpsEnabled);
        events.stream().forEach(e -> {
            e.setEventData(Config.SmartCpsEnabled, new ArrayList<Object>() {
                {
                    // The String index is passed as the event argument so listeners can tell which
                    // entry changed.
                    add(index);
                }});});
        this.events.addAll(events);
    }

    @Override
    public void notifyP1PortChanged(String value) {
        reports.put("P1-port", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.P1Port);
        events.stream().forEach(e -> {
            e.setEventData(Config.P1Port, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyDpmTypeChanged(String value) {
        reports.put("DpmType", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DpmType);
        events.stream().forEach(e -> {
            e.setEventData(Config.DpmType, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }

    @Override
    public void notifyLoadbalancingModeChanged(String value) {
        reports.put("Loadbalancing-Mode", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.LoadbalancingMode);
        events.stream().forEach(e -> {
            e.setEventData(Config.LoadbalancingMode, new ArrayList<Object>() {
            });});
        this.events.addAll(events);
    }
}
