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
     * forwarded unchanged to reportChangeConfig. In this class it is true for the keys and
     * passwords.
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
        reports.put("com.solravel.ble.api.user.key", new ConfigChangeReport(value, SettingsComponent.BLUETOOTH, true));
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
        reports.put("com.solravel.ble.api.installer.key", new ConfigChangeReport(value, SettingsComponent.BLUETOOTH, true));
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
        // throw before anything is recorded.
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

    /**
     * Every notify method follows the same three steps: store a report under a fixed key, stamp
     * the registered events with the matching Config constant, and queue those events. A new
     * setting must use a key string, a component, an obscured flag and a Config constant that all
     * belong together, or listeners will read a different report than the one they were queued
     * for.
     */
    @Override
    public void notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(String value) {
        // Record the report before queuing any events. A listener run later can then find the
        // value for this key, even if getEvents returns an empty set and nothing is queued. Only
        // this key uses CHARGEPOINTSTATE; every other notify method uses CONFIGPROFILE.
        reports.put("master.expecting.ocpp.encoded.authorization.key", new ConfigChangeReport(value, SettingsComponent.CHARGEPOINTSTATE, false));
        // The returned set is iterated once for stamping and once for queuing. The same events are
        // both stamped and queued only if that set is not changed between the two steps.
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MasterExpectingOCPPEncodedAuthorizationKey);
        // Each event is stamped with this config and an empty list before it is queued. The double
        // braces create an anonymous ArrayList subclass with no elements, so the event carries no
        // payload besides the config. The stamp changes the event objects the manager handed out,
        // not copies made here.
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MasterExpectingOCPPEncodedAuthorizationKey, new ArrayList<Object>() {
        }));
        // Adding to the concurrent key set drops duplicates. An event registered for several
        // configs, or notified twice for one config, is queued only once. Each setEventData call
        // still runs, so the data left on the event is whatever the latest notify method set.
        this.events.addAll(events);
    }

    @Override
    public void notifyTimeZoneChanged(String value) {
        // The key string is the name under which listeners look up the report. It need not match
        // the method name. Keep it identical to the key used by whatever reads reports.
        reports.put("time.zone", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.TimeZone);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.TimeZone, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyUkRegulationTamperMessagesEnabledChanged(String value) {
        reports.put("uk.regulation.tamper.messages.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.UkRegulationTamperMessagesEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.UkRegulationTamperMessagesEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartGridComplianceChanged(String value) {
        reports.put("smart.grid.compliance", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.SmartGridCompliance);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.SmartGridCompliance, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDPM3x230vModeChanged(String value) {
        // The key "DPM3x230vMode" keeps the constant's own spelling, unlike the dotted lower-case
        // keys above.
        reports.put("DPM3x230vMode", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.DPM3x230vMode);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.DPM3x230vMode, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyVendorConfigFilterChanged(String value) {
        reports.put("vendor.config.filter", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.VendorConfigFilter);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.VendorConfigFilter, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartGridUKRegulationMaxDelayChanged(String value) {
        reports.put("smart.grid.uk.regulation.max.delay", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.SmartGridUKRegulationMaxDelay);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.SmartGridUKRegulationMaxDelay, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMasterEnabledChanged(String value) {
        // The key "smart.local.master" differs in form from the MasterEnabled constant. The
        // pairing is set only by this line, so renaming either side breaks the link.
        reports.put("smart.local.master", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MasterEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MasterEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyRelaxedHeartbeatEnabledChanged(String value) {
        // The key "smart.local.relaxed.heartbeat" is paired with RelaxedHeartbeatEnabled only
        // here.
        reports.put("smart.local.relaxed.heartbeat", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.RelaxedHeartbeatEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.RelaxedHeartbeatEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyPlugAndChargeEnabledChanged(String value) {
        // The key "auth.open" belongs to PlugAndChargeEnabled. The token below uses
        // "auth.open.token". Both keys are distinct, so reports for the flag and the token never
        // overwrite each other.
        reports.put("auth.open", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.PlugAndChargeEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.PlugAndChargeEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyPlugAndChargeTokenChanged(String value) {
        // The token is stored with obscured set to false, unlike AuthorizationKey, so its report
        // is not marked for hiding.
        reports.put("auth.open.token", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.PlugAndChargeToken);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.PlugAndChargeToken, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAllowOfflineTxForUnknownIdChanged(String value) {
        // From here on, the keys use the same spelling as their Config constants. Only the dotted
        // keys above differ from their constants.
        reports.put("AllowOfflineTxForUnknownId", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.AllowOfflineTxForUnknownId);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.AllowOfflineTxForUnknownId, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthorizationCacheEnabledChanged(String value) {
        reports.put("AuthorizationCacheEnabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.AuthorizationCacheEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.AuthorizationCacheEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthorizeRemoteTxRequestsChanged(String value) {
        reports.put("AuthorizeRemoteTxRequests", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.AuthorizeRemoteTxRequests);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.AuthorizeRemoteTxRequests, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyBlinkRepeatChanged(String value) {
        reports.put("BlinkRepeat", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.BlinkRepeat);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.BlinkRepeat, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyClockAlignedDataIntervalChanged(String value) {
        reports.put("ClockAlignedDataInterval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ClockAlignedDataInterval);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ClockAlignedDataInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectionTimeOutChanged(String value) {
        reports.put("ConnectionTimeOut", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ConnectionTimeOut);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ConnectionTimeOut, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyHeartbeatIntervalChanged(String value) {
        reports.put("HeartbeatInterval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.HeartbeatInterval);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.HeartbeatInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyHeartBeatMonitorTimeoutThresholdChanged(String value) {
        reports.put("HeartBeatMonitorTimeoutThreshold", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.HeartBeatMonitorTimeoutThreshold);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.HeartBeatMonitorTimeoutThreshold, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLightIntensityChanged(String value) {
        reports.put("LightIntensity", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.LightIntensity);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.LightIntensity, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLocalAuthorizeOfflineChanged(String value) {
        reports.put("LocalAuthorizeOffline", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.LocalAuthorizeOffline);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.LocalAuthorizeOffline, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLocalPreAuthorizeChanged(String value) {
        reports.put("LocalPreAuthorize", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.LocalPreAuthorize);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.LocalPreAuthorize, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMaxEnergyOnInvalidIdChanged(String value) {
        reports.put("MaxEnergyOnInvalidId", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MaxEnergyOnInvalidId);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MaxEnergyOnInvalidId, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMeterValuesAlignedDataChanged(String value) {
        reports.put("MeterValuesAlignedData", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MeterValuesAlignedData);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MeterValuesAlignedData, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMeterValuesSampledDataChanged(String value) {
        reports.put("MeterValuesSampledData", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MeterValuesSampledData);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MeterValuesSampledData, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMeterValueSampleIntervalChanged(String value) {
        reports.put("MeterValueSampleInterval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MeterValueSampleInterval);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MeterValueSampleInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMinimumStatusDurationChanged(String value) {
        reports.put("MinimumStatusDuration", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.MinimumStatusDuration);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.MinimumStatusDuration, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyResetRetriesChanged(String value) {
        reports.put("ResetRetries", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ResetRetries);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ResetRetries, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyStopTransactionOnEVSideDisconnectChanged(String value) {
        reports.put("StopTransactionOnEVSideDisconnect", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.StopTransactionOnEVSideDisconnect);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.StopTransactionOnEVSideDisconnect, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyStopTransactionOnInvalidIdChanged(String value) {
        reports.put("StopTransactionOnInvalidId", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.StopTransactionOnInvalidId);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.StopTransactionOnInvalidId, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyStopTxnAlignedDataChanged(String value) {
        reports.put("StopTxnAlignedData", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.StopTxnAlignedData);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.StopTxnAlignedData, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyStopTxnSampledDataChanged(String value) {
        reports.put("StopTxnSampledData", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.StopTxnSampledData);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.StopTxnSampledData, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionMessageAttemptsChanged(String value) {
        reports.put("TransactionMessageAttempts", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.TransactionMessageAttempts);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.TransactionMessageAttempts, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionMessageRetryIntervalChanged(String value) {
        reports.put("TransactionMessageRetryInterval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.TransactionMessageRetryInterval);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.TransactionMessageRetryInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyUnlockConnectorOnEVSideDisconnectChanged(String value) {
        reports.put("UnlockConnectorOnEVSideDisconnect", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.UnlockConnectorOnEVSideDisconnect);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.UnlockConnectorOnEVSideDisconnect, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyWebSocketPingIntervalChanged(String value) {
        reports.put("WebSocketPingInterval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.WebSocketPingInterval);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.WebSocketPingInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLocalAuthListEnabledChanged(String value) {
        reports.put("LocalAuthListEnabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.LocalAuthListEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.LocalAuthListEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthorizationKeyChanged(String value) {
        // This is the only report built with obscured set to true. It marks the authorization key
        // value as one to hide wherever reports are shown or logged. A new secret setting needs
        // the same flag here, or its value is stored unmarked.
        reports.put("AuthorizationKey", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, true));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.AuthorizationKey);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.AuthorizationKey, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyCpoNameChanged(String value) {
        reports.put("CpoName", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.CpoName);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.CpoName, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifySecurityProfileChanged(String value) {
        // The security profile is reported like any other CONFIGPROFILE value. The only thing done
        // here is recording and queuing. No other action follows from the change in this method.
        reports.put("SecurityProfile", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.SecurityProfile);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.SecurityProfile, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionPitpointCarstationairyMaxMinutesChanged(String value) {
        // The key is written here verbatim; it is not derived from the method name. Keys such as
        // "BackOffice-Path-wired" and "ClockCtrlr.TimeAdjustmentReportingThreshold" follow a
        // different pattern, so each literal must match its setting exactly.
        reports.put("extension.pitpoint.carstationairy.max.minutes", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // The events registered for this setting come from the wrapped manager. This notifier only
        // collects them; it does not deliver them at this point.
        final Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionPitpointCarstationairyMaxMinutes);
        // Each event is tagged with the setting that changed, before it is added to the pending
        // set. The empty list means this setting has no index. An event shared by several settings
        // is called again for each one, so the data from the last change is set last. Writing
        // ArrayList<Object>() {} creates an anonymous subclass, and every such list holds a
        // reference to this notifier.
        events.stream().forEach(e -> e.setEventData(Config.ExtensionPitpointCarstationairyMaxMinutes, new ArrayList<Object>() {}));
        // Adding to a set means an event already pending from an earlier change is not queued
        // twice.
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionPitpointCarstationairyEnabledChanged(String value) {
        reports.put("extension.pitpoint.carstationairy.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionPitpointCarstationairyEnabled);
        events.stream().forEach(e -> e.setEventData(Config.ExtensionPitpointCarstationairyEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionPitpointCarstationairyBlinkcolorChanged(String value) {
        reports.put("extension.pitpoint.carstationairy.blinkcolor", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionPitpointCarstationairyBlinkcolor);
        events.stream().forEach(e -> e.setEventData(Config.ExtensionPitpointCarstationairyBlinkcolor, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionPitpointCarstationairyActionChanged(String value) {
        reports.put("extension.pitpoint.carstationairy.action", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionPitpointCarstationairyAction);
        events.stream().forEach(e -> e.setEventData(Config.ExtensionPitpointCarstationairyAction, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyHttpEnableCompressionChanged(String value) {
        reports.put("http.enable.compression", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.HttpEnableCompression);
        events.stream().forEach(e -> e.setEventData(Config.HttpEnableCompression, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppEndpointLocationChanged(String value) {
        reports.put("ocpp.endpoint.location", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.OcppEndpointLocation);
        events.stream().forEach(e -> e.setEventData(Config.OcppEndpointLocation, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWiredBackOfficePathChanged(String value) {
        // This key uses a different naming pattern from the dotted keys. It must stay as written
        // to match the stored setting.
        reports.put("BackOffice-Path-wired", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.WiredBackOfficePath);
        events.stream().forEach(e -> e.setEventData(Config.WiredBackOfficePath, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWiredBackOfficeUrlChanged(String value) {
        // Same naming pattern as the BackOffice path key. The report is keyed by this exact
        // string.
        reports.put("BackOffice-URL-wired", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.WiredBackOfficeUrl);
        events.stream().forEach(e -> e.setEventData(Config.WiredBackOfficeUrl, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppChanged(String value) {
        reports.put("ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp);
        events.stream().forEach(e -> e.setEventData(Config.Ocpp, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    /**
     * The only indexed setting here. The index is part of both the report key and the event data,
     * so changes to different indexes keep separate reports.
     */
    @Override
    public void notifyInternEvccChipsetChanged(int index1, String value) {
        // The placeholder is replaced by the index as text, so each index gets its own report. For
        // example, index1 = 2 gives "intern.evcc.chipset.2", and a later change to index 2
        // replaces that report. A negative index is written with its sign, for example
        // "intern.evcc.chipset.-1".
        reports.put("intern.evcc.chipset.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.InternEvccChipset);
        // The event data carries the index as its one element. For index1 = 2 the list is [2] (an
        // Integer). If the same event fires for several indexes, it gets the data from the last
        // call.
        events.stream().forEach(e -> e.setEventData(Config.InternEvccChipset, new ArrayList<Object>() {{
            add(index1);
        }}));
        // Events for different indexes of this setting come from the same manager lookup. The set
        // therefore holds each of them once, whichever indexes changed.
        this.events.addAll(events);
    }

    @Override
    public void notifyScreenClassChanged(String value) {
        reports.put("screen.class", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ScreenClass);
        events.stream().forEach(e -> e.setEventData(Config.ScreenClass, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverComPortChanged(String value) {
        reports.put("driver.com.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverComPort);
        events.stream().forEach(e -> e.setEventData(Config.DriverComPort, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverSocketPortChanged(String value) {
        reports.put("driver.socket.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverSocketPort);
        events.stream().forEach(e -> e.setEventData(Config.DriverSocketPort, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverSchukoEvccPortChanged(String value) {
        reports.put("driver.schuko.evcc.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverSchukoEvccPort);
        events.stream().forEach(e -> e.setEventData(Config.DriverSchukoEvccPort, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidComPortChanged(String value) {
        reports.put("rfid.com.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidComPort);
        events.stream().forEach(e -> e.setEventData(Config.RfidComPort, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidMappingChanged(String value) {
        reports.put("rfid.mapping", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidMapping);
        events.stream().forEach(e -> e.setEventData(Config.RfidMapping, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLccLogMaxFilesizeChanged(String value) {
        reports.put("lcc.log.max.filesize", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LccLogMaxFilesize);
        events.stream().forEach(e -> e.setEventData(Config.LccLogMaxFilesize, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLccLogMaxFilesChanged(String value) {
        reports.put("lcc.log.max.files", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LccLogMaxFiles);
        events.stream().forEach(e -> e.setEventData(Config.LccLogMaxFiles, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyModemForceHardResetIntervalChanged(String value) {
        reports.put("modem.force.hardReset.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ModemForceHardResetInterval);
        events.stream().forEach(e -> e.setEventData(Config.ModemForceHardResetInterval, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverComTimeoutCommandChanged(String value) {
        reports.put("driver.com.timeout.command", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverComTimeoutCommand);
        events.stream().forEach(e -> e.setEventData(Config.DriverComTimeoutCommand, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverComBaudChanged(String value) {
        reports.put("driver.com.baud", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverComBaud);
        events.stream().forEach(e -> e.setEventData(Config.DriverComBaud, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidComBaudChanged(String value) {
        reports.put("rfid.com.baud", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidComBaud);
        events.stream().forEach(e -> e.setEventData(Config.RfidComBaud, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointUpgradeRequiredFreeMBChanged(String value) {
        reports.put("chargepoint.upgrade.required.free.MB", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointUpgradeRequiredFreeMB);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointUpgradeRequiredFreeMB, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLccLogMaxHoursKeepLogChanged(String value) {
        reports.put("lcc.log.max.hours.keep.log", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LccLogMaxHoursKeepLog);
        events.stream().forEach(e -> e.setEventData(Config.LccLogMaxHoursKeepLog, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(String value) {
        // The key keeps its mixed case and dot exactly as written. Reports are matched by exact
        // string, so a key that differs only in case is a different entry.
        reports.put("ClockCtrlr.TimeAdjustmentReportingThreshold", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ClockCtrlrTimeAdjustmentReportingThreshold);
        events.stream().forEach(e -> e.setEventData(Config.ClockCtrlrTimeAdjustmentReportingThreshold, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyInternalSlaveHasMasterChanged(String value) {
        reports.put("internal.slave.has.master", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.InternalSlaveHasMaster);
        events.stream().forEach(e -> e.setEventData(Config.InternalSlaveHasMaster, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLogSoapChanged(String value) {
        reports.put("log.soap", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LogSoap);
        events.stream().forEach(e -> e.setEventData(Config.LogSoap, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLogGrizzlyChanged(String value) {
        reports.put("log.grizzly", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.LogGrizzly);
        events.stream().forEach(e -> e.setEventData(Config.LogGrizzly, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyUpgradeSlavesWithMasterChanged(String value) {
        reports.put("upgrade.slaves.with.master", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.UpgradeSlavesWithMaster);
        events.stream().forEach(e -> e.setEventData(Config.UpgradeSlavesWithMaster, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySlaveAllowFindMasterChanged(String value) {
        reports.put("slave.allow.find.master", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SlaveAllowFindMaster);
        events.stream().forEach(e -> e.setEventData(Config.SlaveAllowFindMaster, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDebugFiledescriptorsChanged(String value) {
        reports.put("debug.filedescriptors", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DebugFiledescriptors);
        events.stream().forEach(e -> e.setEventData(Config.DebugFiledescriptors, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverSchukoEvccCanChargeTogetherChanged(String value) {
        reports.put("driver.schuko.evcc.can.charge.together", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverSchukoEvccCanChargeTogether);
        events.stream().forEach(e -> e.setEventData(Config.DriverSchukoEvccCanChargeTogether, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySchukoSoftLimitCurrentAmpereChanged(String value) {
        reports.put("schuko.soft.limit.current.ampere", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SchukoSoftLimitCurrentAmpere);
        events.stream().forEach(e -> e.setEventData(Config.SchukoSoftLimitCurrentAmpere, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidMobibAsAbboChanged(String value) {
        reports.put("rfid.mobib.as.abbo", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidMobibAsAbbo);
        events.stream().forEach(e -> e.setEventData(Config.RfidMobibAsAbbo, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidDebugLoggingChanged(String value) {
        reports.put("rfid.debug.logging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidDebugLogging);
        events.stream().forEach(e -> e.setEventData(Config.RfidDebugLogging, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidCanCommunicateChanged(String value) {
        reports.put("rfid.can.communicate", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidCanCommunicate);
        events.stream().forEach(e -> e.setEventData(Config.RfidCanCommunicate, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTokenConvertEndianChanged(String value) {
        reports.put("token.convert.endian", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.TokenConvertEndian);
        events.stream().forEach(e -> e.setEventData(Config.TokenConvertEndian, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebLandingTnmEnabledChanged(String value) {
        reports.put("admin.web.landing.tnm.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.AdminWebLandingTnmEnabled);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebLandingTnmEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointUpgradeAsBackprocessChanged(String value) {
        reports.put("chargepoint.upgrade.as.backprocess", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointUpgradeAsBackprocess);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointUpgradeAsBackprocess, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    /**
     * Every notify method below follows the same order. It stores or overwrites the report, stamps
     * each registered event with the key and its index arguments, then adds those events to the
     * collected set. Events are gathered, not fired, at this point.
     */
    @Override
    public void notifyChargepointUpgradeAsBackprocessScheduledoffChanged(String val) {
        reports.put("chargepoint.upgrade.as.backprocess.scheduledoff", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        // The returned set is iterated and then copied into this.events. Events added to it by
        // another thread between these two steps would be collected without fresh event data.
        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChargepointUpgradeAsBackprocessScheduledoff);
        eventSet.stream().forEach((e) -> {
            // The anonymous subclass "{}" yields an empty list. Keys without an index therefore
            // always carry zero arguments, which distinguishes them from the indexed keys further
            // down.
            e.setEventData(Config.ChargepointUpgradeAsBackprocessScheduledoff, new ArrayList<Object>() {});
        });
        // The same event instance may already sit in this.events from an earlier call. Its event
        // data has just been overwritten with this key, so the set keeps only the data from the
        // most recent notification for that event.
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAdminWebSecuredShouldallowLocalhostChanged(String val) {
        reports.put("admin.web.secured.shouldallowLocalhost", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AdminWebSecuredShouldallowLocalhost);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AdminWebSecuredShouldallowLocalhost, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifySecuritySshEnabledChanged(String val) {
        reports.put("security.ssh.enabled", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.SecuritySshEnabled);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.SecuritySshEnabled, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEthernetFixAutodetectAdvertiseChanged(String val) {
        reports.put("ethernet.fix.autodetect.advertise", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.EthernetFixAutodetectAdvertise);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.EthernetFixAutodetectAdvertise, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyBoardNotRequiredServicesChanged(String val) {
        reports.put("board.not.required.services", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.BoardNotRequiredServices);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.BoardNotRequiredServices, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEthernetFixAutodetectDevicesChanged(String val) {
        reports.put("ethernet.fix.autodetect.devices", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.EthernetFixAutodetectDevices);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.EthernetFixAutodetectDevices, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMemorySwapSizeChanged(String val) {
        reports.put("memory.swap.size", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MemorySwapSize);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MemorySwapSize, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMemorySwapEnableChanged(String val) {
        reports.put("memory.swap.enable", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MemorySwapEnable);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MemorySwapEnable, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiPinChanged(String val) {
        reports.put("rfid.card.present.di.pin", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiPin);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiPin, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiNormalopenChanged(String val) {
        reports.put("rfid.card.present.di.normalopen", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiNormalopen);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiNormalopen, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentCheckIfInSessionChanged(String val) {
        reports.put("rfid.card.present.check.if.in.session", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentCheckIfInSession);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentCheckIfInSession, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiSettletimeChanged(String val) {
        reports.put("rfid.card.present.di.settletime", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiSettletime);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiSettletime, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiActionChanged(String val) {
        reports.put("rfid.card.present.di.action", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiAction);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiAction, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonDiChanged(String val) {
        reports.put("auth.open.gpio.latchButton.di", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButtonDi);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButtonDi, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderBusChanged(String val) {
        // The property name keeps the mixed-case segment exactly as the constant spells it. Map
        // lookups are case sensitive, so a reader must use this exact spelling to find the report.
        reports.put("gpio.PCA95545AGPIOExtender.bus", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderBus);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderBus, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderAddressChanged(String val) {
        reports.put("gpio.PCA95545AGPIOExtender.address", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderAddress);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderAddress, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(String val) {
        reports.put("gpio.PCA95545AGPIOExtender.wait.watcher", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderWaitWatcher);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderWaitWatcher, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioUseNioChanged(String val) {
        reports.put("gpio.use.nio", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioUseNio);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioUseNio, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonChanged(String val) {
        reports.put("auth.open.gpio.latchButton", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButton);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButton, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonNormalopenChanged(String val) {
        reports.put("auth.open.gpio.latchButton.normalopen", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButtonNormalopen);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButtonNormalopen, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenErtu2GpioExtensionChanged(String val) {
        reports.put("auth.open.ertu2.gpio.extension", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenErtu2GpioExtension);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenErtu2GpioExtension, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyErtu2ModemSet18LowAgainChanged(String val) {
        reports.put("ertu2.modem.set.18.low.again", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.Ertu2ModemSet18LowAgain);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.Ertu2ModemSet18LowAgain, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEth1SetFixedChanged(String val) {
        reports.put("eth1.setfixed", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.Eth1SetFixed);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.Eth1SetFixed, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyNexansExtensionParkingbayEnabledChanged(String val) {
        reports.put("nexans.extension.parkingbay.enabled", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.NexansExtensionParkingbayEnabled);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.NexansExtensionParkingbayEnabled, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMasterIpChanged(String val) {
        reports.put("master.ip", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MasterIp);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MasterIp, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMaxAmperagePerHourChanged(String val) {
        // Unlike the dotted lowercase names elsewhere, this key is a bare identifier. Report keys
        // are stored verbatim and are not normalised to one style.
        reports.put("MaxAmperagePerHour", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MaxAmperagePerHour);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MaxAmperagePerHour, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyChameleonMinCurrentChanged(String val) {
        // Hyphenated key, stored exactly as written. "Activate-Chameleon-MinCurrent" below follows
        // the same style.
        reports.put("Chameleon-MinCurrent", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChameleonMinCurrent);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ChameleonMinCurrent, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyChargepointSingleConnectorCanChargeChanged(String val) {
        reports.put("chargepoint.single.connector.can.charge", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChargepointSingleConnectorCanCharge);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ChargepointSingleConnectorCanCharge, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyActivateChameleonMinCurrentChanged(String val) {
        reports.put("Activate-Chameleon-MinCurrent", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ActivateChameleonMinCurrent);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ActivateChameleonMinCurrent, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    /**
     * Indexed variant. The index is substituted into the property name and is also passed as the
     * single event argument, so listeners can tell which instance changed.
     */
    @Override
    public void notifyConnectorEvccVersionChanged(int index1, String val) {
        // Only the literal "${1}" is replaced. For example, index1 = 2 gives
        // "connector.evcc.2.version". Negative indexes are inserted with their minus sign, as in
        // "connector.evcc.-1.version", and no range check is made.
        reports.put("connector.evcc.${1}.version".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccVersion);
        eventSet.stream().forEach((e) -> {
            // The double-brace initialiser creates an anonymous ArrayList subclass whose instance
            // block adds index1, autoboxed to Integer. The list thus always holds exactly one
            // element.
            e.setEventData(Config.ConnectorEvccVersion, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenTokenChanged(int index1, String val) {
        // For example, index1 = 0 yields "auth.open.token.0". Each index keeps its own latest
        // report, while the event is stamped only with the index from the last call.
        reports.put("auth.open.token.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenToken);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenToken, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorEvccMultiConfigChanged(int index1, String val) {
        // This indexed key "connector.evcc.N.config" lives beside the unindexed
        // "connector.evcc.config" further down. They are separate map entries and separate Config
        // constants.
        reports.put("connector.evcc.${1}.config".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccMultiConfig);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorEvccMultiConfig, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    /**
     * This is the unindexed counterpart of the multi-config setting, so its event data list stays
     * empty.
     */
    @Override
    public void notifyConnectorEvccConfigChanged(String val) {
        reports.put("connector.evcc.config", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccConfig);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorEvccConfig, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorLockSetChanged(int index1, String val) {
        // Here the index sits inside the name rather than at the end. For example, index1 = 1
        // gives "Connector1-Lock-set".
        reports.put("Connector${1}-Lock-set".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorLockSet);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorLockSet, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorPhasesSupportedChanged(int index1, String val) {
        // For example, index1 = 3 gives "connector.phases.supported.3".
        reports.put("connector.phases.supported.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorPhasesSupported);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorPhasesSupported, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorPhaseOffsetChanged(int index1, String val) {
        // For example, index1 = 2 gives "connector.phaseOffset.2".
        reports.put("connector.phaseOffset.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorPhaseOffset);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorPhaseOffset, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyIziviaExtensionDoorCloseTxtimeoutChanged(String val) {
        reports.put("izivia.extension.door.close.txtimeout", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.IziviaExtensionDoorCloseTxtimeout);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.IziviaExtensionDoorCloseTxtimeout, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyClockAlignedDataSamplingChanged(String value) {
        // The report is stored before the events are fetched. If getEvents or setEventData throws,
        // the report for this key stays recorded while no events are added.
        reports.put("ClockAlignedDataSampling", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // This local set shadows the field, so the collected set below must be reached through
        // this.events.
        Set<ISettingsEvent> events = manager.getEvents(Config.ClockAlignedDataSampling);
        // An empty argument list marks a setting that takes no index. Each event gets the setting
        // id together with that list before it is collected.
        events.stream().forEach(e -> e.setEventData(Config.ClockAlignedDataSampling, new ArrayList<Object>() {
        }));
        // Adding to a set keeps repeat notifications from queueing the same event twice.
        this.events.addAll(events);
    }

    @Override
    public void notifyDc6maChanged(String value) {
        reports.put("dc.6ma", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Dc6ma);
        events.stream().forEach(e -> e.setEventData(Config.Dc6ma, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDC6mADetectionEnabledChanged(String value) {
        // The report key "dc.6ma.enabled" and the Config id DC6mADetectionEnabled differ in form.
        // Reports are looked up by the string, events by the id.
        reports.put("dc.6ma.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DC6mADetectionEnabled);
        events.stream().forEach(e -> e.setEventData(Config.DC6mADetectionEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorDriverAutotestIntervalChanged(String value) {
        reports.put("connector.driver.autotest.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorDriverAutotestInterval);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorDriverAutotestInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMode3MaxCpVoltageDeviationChanged(String value) {
        reports.put("mode3.max.cp.voltage.deviation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Mode3MaxCpVoltageDeviation);
        events.stream().forEach(e -> e.setEventData(Config.Mode3MaxCpVoltageDeviation, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorOnChanged(int index1, String value) {
        // The key is built from a template, so each connector has its own report. For example,
        // index1 = 2 gives "connector.on.2". Changes to different connectors therefore do not
        // overwrite each other, while a repeat change to the same connector does.
        reports.put("connector.on.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorOn);
        // Unlike the other settings, this event data carries the connector index, added in the
        // list's instance initializer. For index 2 the list is [2].
        events.stream().forEach(e -> e.setEventData(Config.ConnectorOn, new ArrayList<Object>() {
            {
                this.add(index1);
            }
        }));
        // The set holds event objects, not per-index data. If two connectors change, the same
        // event is kept once, carrying whatever data setEventData last gave it.
        this.events.addAll(events);
    }

    @Override
    public void notifyIziviaExtensionDoorEnabledChanged(String value) {
        reports.put("izivia.extension.door.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorEnabled);
        events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMetervaluesEveryIntervalInTheHourChanged(String value) {
        reports.put("metervalues.every.interval.in.the.hour", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.MetervaluesEveryIntervalInTheHour);
        events.stream().forEach(e -> e.setEventData(Config.MetervaluesEveryIntervalInTheHour, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(String value) {
        reports.put("metervalues.every.interval.in.the.hour.retrieve", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.MetervaluesEveryIntervalInTheHourRetrieve);
        events.stream().forEach(e -> e.setEventData(Config.MetervaluesEveryIntervalInTheHourRetrieve, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccConfigEnabledChanged(String value) {
        reports.put("connector.evcc.config.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccConfigEnabled);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccConfigEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccResetFramChanged(String value) {
        reports.put("connector.evcc.reset.fram", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccResetFram);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccResetFram, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorExtensionDo3TransactionChanged(String value) {
        reports.put("connector.extension.do3.transaction", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorExtensionDo3Transaction);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorExtensionDo3Transaction, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDisable105percentChanged(String value) {
        // Each percent variant has its own key and Config id, so these three settings are tracked
        // separately.
        reports.put("Disable105percent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Disable105percent);
        events.stream().forEach(e -> e.setEventData(Config.Disable105percent, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDisable110percentChanged(String value) {
        reports.put("Disable110percent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Disable110percent);
        events.stream().forEach(e -> e.setEventData(Config.Disable110percent, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDisable120percentChanged(String value) {
        reports.put("Disable120percent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Disable120percent);
        events.stream().forEach(e -> e.setEventData(Config.Disable120percent, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAbortConcurrentTxChanged(String value) {
        // This report key has the "virtual config " prefix, unlike the dotted keys. Anything
        // reading reports by key must use this exact string.
        reports.put("virtual config AbortConcurrentTx", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AbortConcurrentTx);
        events.stream().forEach(e -> e.setEventData(Config.AbortConcurrentTx, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyShuntWeldingChanged(String value) {
        reports.put("shunt.welding", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ShuntWelding);
        events.stream().forEach(e -> e.setEventData(Config.ShuntWelding, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyZEReadyChanged(String value) {
        reports.put("ZE-ready", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ZEReady);
        events.stream().forEach(e -> e.setEventData(Config.ZEReady, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorDriverAutotestEnabledChanged(String value) {
        reports.put("connector.driver.autotest.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorDriverAutotestEnabled);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorDriverAutotestEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsRestartsChanged(String value) {
        reports.put("driver.check.heartbeats.restarts", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeatsRestarts);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeatsRestarts, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(String value) {
        reports.put("driver.check.heartbeats.maxtime.missed.times", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeatsMaxtimeMissedTimes);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeatsMaxtimeMissedTimes, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsIntervalChanged(String value) {
        reports.put("driver.check.heartbeats.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeatsInterval);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeatsInterval, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsMaxtimeMissedChanged(String value) {
        reports.put("driver.check.heartbeats.maxtime.missed", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeatsMaxtimeMissed);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeatsMaxtimeMissed, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsMaxrestartsChanged(String value) {
        reports.put("driver.check.heartbeats.maxrestarts", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeatsMaxrestarts);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeatsMaxrestarts, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyBrokenPenDetectionChanged(String value) {
        reports.put("broken.pen.detection", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.BrokenPenDetection);
        events.stream().forEach(e -> e.setEventData(Config.BrokenPenDetection, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyUsePpAsCableDetectionChanged(String value) {
        reports.put("use.pp.as.cable.detection", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.UsePpAsCableDetection);
        events.stream().forEach(e -> e.setEventData(Config.UsePpAsCableDetection, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyMustSendTokensOfEvccChanged(String value) {
        reports.put("must.send.tokens.of.evcc", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.MustSendTokensOfEvcc);
        events.stream().forEach(e -> e.setEventData(Config.MustSendTokensOfEvcc, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverCheckHeartbeatsChanged(String value) {
        reports.put("driver.check.heartbeats", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverCheckHeartbeats);
        events.stream().forEach(e -> e.setEventData(Config.DriverCheckHeartbeats, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDisableDiodeCheckChanged(String value) {
        reports.put("disable.diode.check", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DisableDiodeCheck);
        events.stream().forEach(e -> e.setEventData(Config.DisableDiodeCheck, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorDriverAutotestEvccdriver6maEnableChanged(String value) {
        // The key follows the dotted form of the setting name, including the "6ma" segment, while
        // the Config id keeps camel case.
        reports.put("connector.driver.autotest.evccdriver.6ma.enable", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorDriverAutotestEvccdriver6maEnable);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorDriverAutotestEvccdriver6maEnable, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmBleSeries2AuthorizationEnabledChanged(String value) {
        reports.put("tnm.ble.series2.authorization.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmBleSeries2AuthorizationEnabled);
        events.stream().forEach(e -> e.setEventData(Config.TnmBleSeries2AuthorizationEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmBleSeries2DevelopmentEnabledChanged(String value) {
        reports.put("tnm.ble.series2.development.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmBleSeries2DevelopmentEnabled);
        events.stream().forEach(e -> e.setEventData(Config.TnmBleSeries2DevelopmentEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmBleSeries2AuthorizationWifiIdentityChanged(String value) {
        // The identity value is recorded with obscured set to false, so the report marks it as
        // displayable.
        reports.put("tnm.ble.series2.authorization.wifi.identity", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmBleSeries2AuthorizationWifiIdentity);
        events.stream().forEach(e -> e.setEventData(Config.TnmBleSeries2AuthorizationWifiIdentity, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargePointIdChanged(String value) {
        reports.put("ChargePointId", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargePointId);
        events.stream().forEach(e -> e.setEventData(Config.ChargePointId, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartMasterOcppEndpointUrlChanged(String value) {
        // Stored unmasked like the rest, since obscured is false. The report keeps the endpoint
        // value exactly as passed in.
        reports.put("smart.master.ocpp.endpoint.url", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterOcppEndpointUrl);
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterOcppEndpointUrl, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyPlugAndChargeIdentifierChanged(String value) {
        reports.put("PlugAndChargeIdentifier", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.PlugAndChargeIdentifier);
        events.stream().forEach(e -> e.setEventData(Config.PlugAndChargeIdentifier, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAppChargepointContractMaxAmpPerPhaseChanged(String value) {
        reports.put("app.chargepoint.contract.max.amp.per.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AppChargepointContractMaxAmpPerPhase);
        events.stream().forEach(e -> e.setEventData(Config.AppChargepointContractMaxAmpPerPhase, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccLockmotorChanged(String value) {
        reports.put("connector.evcc.lockmotor", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccLockmotor);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccLockmotor, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    /**
     * Every notify method below follows the same three steps in the same order: record the report,
     * tag each subscribed listener with the changed key, then queue those listeners. All use
     * CONFIGPROFILE as the component and false for obscured.
     */
    @Override
    public void notifyChargepointPhaseChanged(String value) {
        // Written before the listeners are queued, so anything that reads the reports while
        // running queued listeners already sees this value.
        reports.put("chargepoint.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // Subscribers for this key only; if none are registered the set is empty and nothing is
        // queued, but the report above is still kept.
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointPhase);
        // setEventData is called on the listener object itself, so one listener subscribed to two
        // changed keys has its data overwritten by whichever call runs last; the shared set keeps
        // only one entry for it.
        events.stream()
                .forEach(e -> e.setEventData(Config.ChargepointPhase, new ArrayList<Object>() {
                }));
        // Adding an already-queued listener is a no-op because the target is a set.
        this.events.addAll(events);
    }

    @Override
    public void notifyPhaseConnectedChanged(String value) {
        // The key string uses different casing and separators from the dotted keys elsewhere;
        // anything that reads the reports must use this exact spelling.
        reports.put("Phase-Connected", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.PhaseConnected);
        events.stream()
                .forEach(e -> e.setEventData(Config.PhaseConnected, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitMultiDevicesChanged(String value) {
        // Keys are case-sensitive map entries, so the mixed-case "Multi" here and "PhoenixRest",
        // "OnOffPeak", "eDLB" and "Modbus" further down must match exactly wherever the reports
        // are read.
        reports.put("smart.external.limit.Multi.devices",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitMultiDevices);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitMultiDevices, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitDeviceChanged(String value) {
        reports.put("smart.external.limit.device",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitDevice);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitDevice, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyDebugFiledescriptorsTokenChanged(String value) {
        // Recorded with obscured set to false like every other setting here, so its value is not
        // hidden in the report.
        reports.put("debug.filedescriptors.token",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DebugFiledescriptorsToken);
        events.stream()
                .forEach(e -> e.setEventData(Config.DebugFiledescriptorsToken, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyIziviaExtensionFuseDetectionChanged(String value) {
        reports.put("izivia.extension.fuse.detection",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionFuseDetection);
        events.stream()
                .forEach(e -> e.setEventData(Config.IziviaExtensionFuseDetection, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionParkingbayNormalOpenChanged(String value) {
        reports.put("nexans.extension.parkingbay.normalOpen",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionParkingbayNormalOpen);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionParkingbayNormalOpen, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionKeydoorEnabledChanged(String value) {
        reports.put("nexans.extension.keydoor.enabled",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionKeydoorEnabled);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionKeydoorEnabled, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionKeydoorNormalopenChanged(String value) {
        reports.put("nexans.extension.keydoor.normalopen",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionKeydoorNormalopen);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionKeydoorNormalopen, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionKeydoorAutocloseTimeChanged(String value) {
        reports.put("nexans.extension.keydoor.autoclose.time",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionKeydoorAutocloseTime);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionKeydoorAutocloseTime, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionDoorEnabledChanged(String value) {
        reports.put("nexans.extension.door.enabled",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorEnabled);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionDoorEnabled, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionDoorDiNormalopenChanged(String value) {
        reports.put("nexans.extension.door.di.normalopen",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorDiNormalopen);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionDoorDiNormalopen, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionDoorDoNormalopenChanged(String value) {
        reports.put("nexans.extension.door.do.normalopen",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorDoNormalopen);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionDoorDoNormalopen, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNexansExtensionDoorAutocloseTimeChanged(String value) {
        reports.put("nexans.extension.door.autoclose.time",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorAutocloseTime);
        events.stream()
                .forEach(e -> e.setEventData(Config.NexansExtensionDoorAutocloseTime, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmLocalappJwtDisabledRoleChanged(String value) {
        // Stored in plain form, like all other values in this class.
        reports.put("tnm.localapp.jwt.disabled.role",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmLocalappJwtDisabledRole);
        events.stream()
                .forEach(e -> e.setEventData(Config.TnmLocalappJwtDisabledRole, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmLocalappJwtEnabledChanged(String value) {
        // Called for the JWT enable flag; the value string is stored as given, with no parsing
        // into a boolean.
        reports.put("tnm.localapp.jwt.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmLocalappJwtEnabled);
        events.stream()
                .forEach(e -> e.setEventData(Config.TnmLocalappJwtEnabled, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmLocalappJwtOperatorLastiatChanged(String value) {
        reports.put("tnm.localapp.jwt.operator.lastiat",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmLocalappJwtOperatorLastiat);
        events.stream()
                .forEach(e -> e.setEventData(Config.TnmLocalappJwtOperatorLastiat, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTnmLocalappJwtInstallerIatValidSecondsChanged(String value) {
        // The value is kept as a string; it is not checked to be numeric or in range here.
        reports.put("tnm.localapp.jwt.installer.iat.valid.seconds",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TnmLocalappJwtInstallerIatValidSeconds);
        events.stream()
                .forEach(e -> e.setEventData(Config.TnmLocalappJwtInstallerIatValidSeconds, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyFtpServerAddressChanged(String value) {
        // Both ftp keys record the raw string; the address is not validated here.
        reports.put("ftp.server.address", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.FtpServerAddress);
        events.stream()
                .forEach(e -> e.setEventData(Config.FtpServerAddress, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifyFtpServerSystemhostChanged(String value) {
        reports.put("ftp.server.systemhost", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.FtpServerSystemhost);
        events.stream()
                .forEach(e -> e.setEventData(Config.FtpServerSystemhost, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitPhoenixRestRequestIntervalChanged(String value) {
        // This key and the next two share the "smart.external.limit.PhoenixRest." prefix, but the
        // Config constants differ in naming: SmartExternalLimitPhoenixPhaseRotation omits "Rest".
        // Map them by the strings and constants as written.
        reports.put("smart.external.limit.PhoenixRest.request.interval",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitPhoenixRestRequestInterval);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitPhoenixRestRequestInterval, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitPhoenixPhaseRotationChanged(String value) {
        // The key says PhoenixRest while the method and Config constant say Phoenix; a lookup by
        // the constant name alone would not produce this string.
        reports.put("smart.external.limit.PhoenixRest.phase.rotation",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitPhoenixPhaseRotation);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitPhoenixPhaseRotation, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitPhoenixRestUrlEndpointChanged(String value) {
        reports.put("smart.external.limit.PhoenixRest.rest.url.endpoint",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitPhoenixRestUrlEndpoint);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitPhoenixRestUrlEndpoint, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakEnabledChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.enabled",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakEnabled);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakEnabled, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakNormalOpenChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.normalOpen",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakNormalOpen);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakNormalOpen, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakConnectorChanged(String value) {
        // The key ends in "connectorID" while the method and constant say Connector; the stored
        // key is the string shown here.
        reports.put("smart.external.limit.OnOffPeak.connectorID",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakConnector);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakConnector, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakIntervalChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.interval",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakInterval);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakInterval, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.limit.onPeak",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakLimitOnPeak);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakLimitOnPeak, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeakSourceChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.source",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeakSource);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeakSource, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeak3WayChanged(String value) {
        // "3way" and "3way.software" are separate keys, so changing both keeps two reports and
        // tags listeners twice.
        reports.put("smart.external.limit.OnOffPeak.3way",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeak3Way);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeak3Way, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(String value) {
        reports.put("smart.external.limit.OnOffPeak.3way.software",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitOnOffPeak3WaySoftware);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitOnOffPeak3WaySoftware, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitEdlbPhaseRotationChanged(String value) {
        reports.put("smart.external.limit.eDLB.phase.rotation",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitEdlbPhaseRotation);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitEdlbPhaseRotation, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitEdlbIntervalChanged(String value) {
        reports.put("smart.external.limit.eDLB.interval",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitEdlbInterval);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitEdlbInterval, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitEdlbSerialChanged(String value) {
        reports.put("smart.external.limit.eDLB.serial",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitEdlbSerial);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitEdlbSerial, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitModbusAddressChanged(String value) {
        // The Modbus keys include ".device." although the method and constant names do not.
        reports.put("smart.external.limit.Modbus.device.address",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitModbusAddress);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitModbusAddress, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitModbusInterfaceChanged(String value) {
        reports.put("smart.external.limit.Modbus.device.interface",
                new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitModbusInterface);
        events.stream()
                .forEach(e -> e.setEventData(Config.SmartExternalLimitModbusInterface, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

	/**
	 * All of the single-value notify methods below follow the same three steps. First they record
	 * the report, then they attach event data to each registered event, then they add those events
	 * to the pending set. Keeping the report step first means the value is stored even if no event
	 * is registered for the setting.
	 */
	@Override
	public void notifySmartExternalLimitModbusIntervalChanged(final String value) {
		// The string key is the settings name under which the value is reported. It is written out
		// by hand and is separate from the Config constant used below.
		reports.put("smart.external.limit.Modbus.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		// This local set shadows the field of the same name. The field is reached only through
		// this.events.
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitModbusInterval);
		// An empty list means the setting has no index arguments. The empty anonymous ArrayList
		// subclass holds nothing, so each event receives a fresh empty list.
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitModbusInterval,
				new ArrayList<Object>() {
				}));
		// Adds the manager's events to the pending set. Events already pending are not added
		// twice.
		this.events.addAll(events);
	}

	@Override
	public void notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(final String value) {
		reports.put("internal.network.dnsmasq.check.nameserver.override", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InternalNetworkDnsmasqChecktcpnameserverOverride);
		events.stream().forEach(e -> e.setEventData(Config.InternalNetworkDnsmasqChecktcpnameserverOverride,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyFtpConnKeepaliveNoopChanged(final String value) {
		reports.put("ftp.conn.keepalive.noop", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.FtpConnKeepaliveNoop);
		events.stream().forEach(e -> e.setEventData(Config.FtpConnKeepaliveNoop,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyDiagFtpUploadAllowRestartChanged(final String value) {
		reports.put("diag.ftp.upload.allow.restart", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.DiagFtpUploadAllowRestart);
		events.stream().forEach(e -> e.setEventData(Config.DiagFtpUploadAllowRestart,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppReconnectMaxretriesBeforeRebootChanged(final String value) {
		reports.put("ocpp.reconnect.maxretriesBeforeReboot", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppReconnectMaxretriesBeforeReboot);
		events.stream().forEach(e -> e.setEventData(Config.OcppReconnectMaxretriesBeforeReboot,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppMinWaitRebootReconnectProcedureChanged(final String value) {
		reports.put("ocpp.min.wait.reboot.reconnect.procedure", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppMinWaitRebootReconnectProcedure);
		events.stream().forEach(e -> e.setEventData(Config.OcppMinWaitRebootReconnectProcedure,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalAuthorizationKeySourceChanged(final String value) {
		reports.put("smart.local.authorization.key.source", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalAuthorizationKeySource);
		events.stream().forEach(e -> e.setEventData(Config.SmartLocalAuthorizationKeySource,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyInternalAlreadybootedOnceChanged(final String value) {
		reports.put("internal.alreadybootedOnce", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InternalAlreadybootedOnce);
		events.stream().forEach(e -> e.setEventData(Config.InternalAlreadybootedOnce,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIgnoreAlreadybootedOnceChanged(final String value) {
		reports.put("ignore.alreadybootedOnce", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IgnoreAlreadybootedOnce);
		events.stream().forEach(e -> e.setEventData(Config.IgnoreAlreadybootedOnce,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppReconnectRebootAfterChanged(final String value) {
		reports.put("ocpp.reconnect.reboot.after", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppReconnectRebootAfter);
		events.stream().forEach(e -> e.setEventData(Config.OcppReconnectRebootAfter,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppEthFallbackGprsTriesEthernetChanged(final String value) {
		reports.put("ocpp.eth.fallback.gprs.tries.ethernet", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppEthFallbackGprsTriesEthernet);
		events.stream().forEach(e -> e.setEventData(Config.OcppEthFallbackGprsTriesEthernet,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppError6maDCAsDCfaultDetectedChanged(final String value) {
		reports.put("ocpp.error.6maDC.as.DCfaultDetected", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppError6maDCAsDCfaultDetected);
		events.stream().forEach(e -> e.setEventData(Config.OcppError6maDCAsDCfaultDetected,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	/**
	 * This is the only indexed setting here. The index is used both in the report key and in the
	 * event data.
	 */
	@Override
	public void notifyOcpp15SpectreChanged(final int index1, final String value) {
		// The index is put into the key template. For example, index1 = 3 gives the key
		// "ocpp.15.spectre.3". Different indexes are stored as separate reports, while the same
		// index overwrites its own entry.
		reports.put("ocpp.15.spectre.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		// Events are looked up by the setting as a whole, not per index. The index reaches
		// listeners only through the event data.
		Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp15Spectre);
		events.stream().forEach(e -> e.setEventData(Config.Ocpp15Spectre,
				new ArrayList<Object>() {
					{
						// The instance initializer builds a list of length one that holds the
						// index as an Integer. For example, index1 = 3 gives the list [3].
						this.add(Integer.valueOf(index1));
					}
				}));
		// If changes to two indexes reach the same event, that event is held only once in the
		// pending set. Its event data is whatever was set last.
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppInternalAutodetectedVersionChanged(final String value) {
		reports.put("ocpp.internal.autodetected.version", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppInternalAutodetectedVersion);
		events.stream().forEach(e -> e.setEventData(Config.OcppInternalAutodetectedVersion,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialPortChanged(final String value) {
		reports.put("screen.serial.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialPort);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialPort,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialBaudrateChanged(final String value) {
		reports.put("screen.serial.baudrate", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialBaudrate);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialBaudrate,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialMessageInfraProviderChanged(final String value) {
		reports.put("screen.serial.messageInfraProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialMessageInfraProvider);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialMessageInfraProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialMessageInfraProvider2Changed(final String value) {
		reports.put("screen.serial.messageInfraProvider2", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialMessageInfraProvider2);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialMessageInfraProvider2,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyChanged(final String value) {
		reports.put("javax.net.ssl.key", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKey);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKey,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslCertChanged(final String value) {
		reports.put("javax.net.ssl.cert", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslCert);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslCert,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySSLTrustManagerFactoryAlgorithmChanged(final String value) {
		reports.put("ssl.TrustManagerFactory.algorithm", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SSLTrustManagerFactoryAlgorithm);
		events.stream().forEach(e -> e.setEventData(Config.SSLTrustManagerFactoryAlgorithm,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySSLKeyManagerFactoryAlgorithmChanged(final String value) {
		reports.put("ssl.KeyManagerFactory.algorithm", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SSLKeyManagerFactoryAlgorithm);
		events.stream().forEach(e -> e.setEventData(Config.SSLKeyManagerFactoryAlgorithm,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyPasswordChanged(final String value) {
		reports.put("javax.net.ssl.keyPassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				true));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyPassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyPassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreTypeChanged(final String value) {
		reports.put("javax.net.ssl.keyStoreType", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStoreType);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStoreType,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreProviderChanged(final String value) {
		reports.put("javax.net.ssl.keyStoreProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStoreProvider);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStoreProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreChanged(final String value) {
		reports.put("javax.net.ssl.keyStore", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStore);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStore,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStorePasswordChanged(final String value) {
		reports.put("javax.net.ssl.keyStorePassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				true));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStorePassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStorePassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyKeystoreImplementationChanged(final String value) {
		reports.put("keystore.implementation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.KeystoreImplementation);
		events.stream().forEach(e -> e.setEventData(Config.KeystoreImplementation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreTypeChanged(final String value) {
		reports.put("javax.net.ssl.trustStoreType", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStoreType);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStoreType,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreProviderChanged(final String value) {
		reports.put("javax.net.ssl.trustStoreProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStoreProvider);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStoreProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreChanged(final String value) {
		reports.put("javax.net.ssl.trustStore", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStore);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStore,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStorePasswordChanged(final String value) {
		reports.put("javax.net.ssl.trustStorePassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				true));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStorePassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStorePassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTruststoreImplementationChanged(final String value) {
		reports.put("truststore.implementation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TruststoreImplementation);
		events.stream().forEach(e -> e.setEventData(Config.TruststoreImplementation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyInstallationMaxCurrentLowerBoundEnabledChanged(final String value) {
		reports.put("Installation-MaxCurrent-LowerBound-Enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InstallationMaxCurrentLowerBoundEnabled);
		events.stream().forEach(e -> e.setEventData(Config.InstallationMaxCurrentLowerBoundEnabled,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccVersionChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.version", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccVersion);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccVersion,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccIntervalChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccInterval);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccInterval,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccPhaseRotationChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.phase.rotation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccPhaseRotation);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccPhaseRotation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

    /**
     * Every notify method follows the same four steps: store the report, fetch the setting's
     * events, reset their data, and add them to the pending set. A new setting should copy all
     * four, with the report key and the Config constant naming the same setting.
     */
    @Override
    public void notifySmartExternalLimitP1OverEvccConnectorChanged(final String id) {
        // The report is stored before any event is touched. If getEvents or setEventData throws,
        // the new value is still recorded, but no events are queued for it.
        reports.put("smart.external.limit.P1OverEvcc.connectorID", new ConfigChangeReport(id, SettingsComponent.CONFIGPROFILE, false));
        // The local set shadows the field of the same name. The field is only reached through
        // this.events in the last step, so dropping that prefix would add the set to itself.
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccConnector);
        // Each event gets its own new empty list as data. The double-brace form builds an
        // anonymous ArrayList subclass with an empty initializer, so the list holds no elements.
        // No event shares a list instance with another.
        events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccConnector, new ArrayList<Object>() {{ }}));
        // Only the events are merged. The set returned by the manager is read, not kept, so later
        // changes to it do not reach this notifier.
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitP1VersionChanged(final String P1Version) {
        // The key mixes a dotted path with a camel-case part, as in the connector key above. Keys
        // are matched as exact strings, so the spelling must stay as it is.
        reports.put("smart.external.limit.P1.version", new ConfigChangeReport(P1Version, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1Version);
        events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1Version, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitP1DeviceChanged(final String P1Device) {
        reports.put("smart.external.limit.P1.device", new ConfigChangeReport(P1Device, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1Device);
        events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1Device, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitP1IntervalChanged(final String deviceInterval) {
        reports.put("smart.external.limit.P1.interval", new ConfigChangeReport(deviceInterval, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1Interval);
        events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1Interval, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartExternalLimitP1InitialDelayChanged(final String initialDelay) {
        reports.put("smart.external.limit.P1.initialDelay", new ConfigChangeReport(initialDelay, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1InitialDelay);
        events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1InitialDelay, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConfigPresetChanged(final String configPreset) {
        // The preset is stored as a single report like any other setting. Nothing here expands it
        // into the settings that it may select.
        reports.put("config.preset", new ConfigChangeReport(configPreset, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.ConfigPreset);
        events.stream().forEach(e -> e.setEventData(Config.ConfigPreset, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalRequestStateIntervalChanged(final String smartLocalRequestStateIntervalChanged) {
        reports.put("smart.local.request.state.interval", new ConfigChangeReport(smartLocalRequestStateIntervalChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalRequestStateInterval);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalRequestStateInterval, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalRequestDelayStartupChanged(final String smartLocalRequestDelayStartupChanged) {
        reports.put("smart.local.request.delay.startup", new ConfigChangeReport(smartLocalRequestDelayStartupChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalRequestDelayStartup);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalRequestDelayStartup, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalLogStateIntervalChanged(final String smartLogStateIntervalChanged) {
        reports.put("smart.local.log.state.interval", new ConfigChangeReport(smartLogStateIntervalChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalLogStateInterval);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalLogStateInterval, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageHistoryGatheringTimeChanged(final String smartLoadBalancerUsageHistoryGatheringTimeChanged) {
        reports.put("smart.local.usage.history.gathering.time", new ConfigChangeReport(smartLoadBalancerUsageHistoryGatheringTimeChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalUsageHistoryGatheringTime);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageHistoryGatheringTime, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageHistoryGatheringMaxChanged(final String smartLoadBalancerUsageHistoryGatheringMaxChanged) {
        reports.put("smart.local.usage.history.gathering.max", new ConfigChangeReport(smartLoadBalancerUsageHistoryGatheringMaxChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalUsageHistoryGatheringMax);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageHistoryGatheringMax, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalPhaseUsageHistoryCheckTimeChanged(final String smartLocalPhaseUsageHistoryCheckTimeChanged) {
        reports.put("smart.local.phase.usage.history.check.time", new ConfigChangeReport(smartLocalPhaseUsageHistoryCheckTimeChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalPhaseUsageHistoryCheckTime);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalPhaseUsageHistoryCheckTime, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageDiffPercentageChanged(final String smartLocalUsageDiffPercentageChanged) {
        reports.put("smart.local.usage.diff.percentage", new ConfigChangeReport(smartLocalUsageDiffPercentageChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalUsageDiffPercentage);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageDiffPercentage, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageChangePercentageChanged(final String smartLocalUsageChangePercentageChanged) {
        reports.put("smart.local.usage.change.percentage", new ConfigChangeReport(smartLocalUsageChangePercentageChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalUsageChangePercentage);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageChangePercentage, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageChangeToMinAmpsChanged(final String smartLocalUsageChangeToMinAmpsChanged) {
        reports.put("smart.local.usage.change.to.min.amps", new ConfigChangeReport(smartLocalUsageChangeToMinAmpsChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalUsageChangeToMinAmps);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageChangeToMinAmps, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalRedistributeFailedCurrentChanged(final String smartLocalRedistributeFailedCurrentChanged) {
        reports.put("smart.local.redistribute.failed.current", new ConfigChangeReport(smartLocalRedistributeFailedCurrentChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalRedistributeFailedCurrent);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalRedistributeFailedCurrent, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(final String smartLocalPhaseUsageHistoryCheckEnabledChanged) {
        reports.put("smart.local.phase.usage.history.check.enabled", new ConfigChangeReport(smartLocalPhaseUsageHistoryCheckEnabledChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalPhaseUsageHistoryCheckEnabled);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalPhaseUsageHistoryCheckEnabled, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthCommandTimeoutChanged(final String smartAuthCommandTimeoutChanged) {
        reports.put("auth.command.timeout", new ConfigChangeReport(smartAuthCommandTimeoutChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.AuthCommandTimeout);
        events.stream().forEach(e -> e.setEventData(Config.AuthCommandTimeout, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalFilterMetervaluesChanged(final String newValue) {
        reports.put("smart.local.filter.metervalues", new ConfigChangeReport(newValue, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalFilterMetervalues);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalFilterMetervalues, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartMasterSlaveWeightsPeriodChanged(final String smartMasterSlaveWeightsPeriod) {
        reports.put("smart.master.slave.weights.period", new ConfigChangeReport(smartMasterSlaveWeightsPeriod, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterSlaveWeightsPeriod);
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterSlaveWeightsPeriod, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }


    @Override
    public void notifySmartLocalPriorStartingTransLostChanged(final String smartLocalPriorStartingTransLost) {
        reports.put("smart.local.prior.starting.trans.lost", new ConfigChangeReport(smartLocalPriorStartingTransLost, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalPriorStartingTransLost);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalPriorStartingTransLost, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalPriorStartingTransChanged(final String smartLocalPriorStartingTrans) {
        reports.put("smart.local.prior.starting.trans", new ConfigChangeReport(smartLocalPriorStartingTrans, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalPriorStartingTrans);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalPriorStartingTrans, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyNtpServersChanged(final String pool) {
        // This key breaks the lower-case dotted pattern and must keep its exact capitalization. A
        // report stored under a differently spelled key would sit beside this one rather than
        // replace it.
        reports.put("NtpServers", new ConfigChangeReport(pool, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.NtpServers);
        events.stream().forEach(e -> e.setEventData(Config.NtpServers, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }


    @Override
    public void notifySslEnabledChanged(final String newValue) {
        // This setting and the web server one below use separate keys and separate Config
        // constants. Changing one queues only that setting's events.
        reports.put("ssl.enabled", new ConfigChangeReport(newValue, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SslEnabled);
        events.stream().forEach(e -> e.setEventData(Config.SslEnabled, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWebserverSslEnabledChanged(final String newValue) {
        reports.put("webserver.ssl.enabled", new ConfigChangeReport(newValue, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.WebserverSslEnabled);
        events.stream().forEach(e -> e.setEventData(Config.WebserverSslEnabled, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthCheckExpiryChanged(final String newValue) {
        reports.put("auth.check.expiry", new ConfigChangeReport(newValue, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.AuthCheckExpiry);
        events.stream().forEach(e -> e.setEventData(Config.AuthCheckExpiry, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidAllowOnlyHexChanged(final String rfidAllowOnlyHexChanged) {
        reports.put("rfid.allow.only.hex", new ConfigChangeReport(rfidAllowOnlyHexChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidAllowOnlyHex);
        events.stream().forEach(e -> e.setEventData(Config.RfidAllowOnlyHex, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidUsbPortTypeChanged(final String rfidUsbPortTypeChanged) {
        reports.put("rfid.usb.port.type", new ConfigChangeReport(rfidUsbPortTypeChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidUsbPortType);
        events.stream().forEach(e -> e.setEventData(Config.RfidUsbPortType, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidUsbGetCommandChanged(final String rfidUsbGetCommandChanged) {
        reports.put("rfid.usb.getCommand", new ConfigChangeReport(rfidUsbGetCommandChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.RfidUsbGetCommand);
        events.stream().forEach(e -> e.setEventData(Config.RfidUsbGetCommand, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthBlinkDuringOcppAuthorizeChanged(final String authBlinkDuringOcppAuthorizeChanged) {
        reports.put("auth.blink.during.ocpp.authorize", new ConfigChangeReport(authBlinkDuringOcppAuthorizeChanged, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.AuthBlinkDuringOcppAuthorize);
        events.stream().forEach(e -> e.setEventData(Config.AuthBlinkDuringOcppAuthorize, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthHow_to_react_on_authorize_when_offlineChanged(final String authHow_to_react_on_authorize_when_offline) {
        // The key keeps the underscores and mixed case of the Config constant name, and must stay
        // exactly as written.
        reports.put("auth.how_to_react_on_authorize_when_offline", new ConfigChangeReport(authHow_to_react_on_authorize_when_offline, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.AuthHow_to_react_on_authorize_when_offline);
        events.stream().forEach(e -> e.setEventData(Config.AuthHow_to_react_on_authorize_when_offline, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmedSendDatatransferLinkidtoremoteChanged(final String smedSendDatatransferLinkidtoremote) {
        reports.put("smed.send.datatransfer.linkidtoremote", new ConfigChangeReport(smedSendDatatransferLinkidtoremote, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmedSendDatatransferLinkidtoremote);
        events.stream().forEach(e -> e.setEventData(Config.SmedSendDatatransferLinkidtoremote, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }


    @Override
    public void notifyVDEARN4100Changed(final String vdearn4100) {
        // Upper-case key with no dots, matching the constant name as written.
        reports.put("VDEARN4100", new ConfigChangeReport(vdearn4100, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.VDEARN4100);
        events.stream().forEach(e -> e.setEventData(Config.VDEARN4100, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    // Driver config

    @Override
    public void notifyDriverChangeStateChangeMaxCountPerPeriodChanged(final String maxStateChangeCountPerPeriod) {
        // The four driver state-change settings that follow are reported one by one. Listeners
        // that depend on more than one of them may find some values changed and others not yet
        // changed.
        reports.put("driver.change.state.change.max.count.per.period", new ConfigChangeReport(maxStateChangeCountPerPeriod, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverChangeStateChangeMaxCountPerPeriod);
        events.stream().forEach(e -> e.setEventData(Config.DriverChangeStateChangeMaxCountPerPeriod, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverChangeStateChangePeriodChanged(final String stateChangePeriod) {
        reports.put("driver.change.state.change.period", new ConfigChangeReport(stateChangePeriod, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverChangeStateChangePeriod);
        events.stream().forEach(e -> e.setEventData(Config.DriverChangeStateChangePeriod, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }


    @Override
    public void notifyDriverChangeStateChangeSettletimeChanged(final String settlingTime) {
        // The key uses settletime as one word, matching the Config constant rather than the
        // parameter name.
        reports.put("driver.change.state.change.settletime", new ConfigChangeReport(settlingTime, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverChangeStateChangeSettletime);
        events.stream().forEach(e -> e.setEventData(Config.DriverChangeStateChangeSettletime, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverChangeStateChangeMaxRetriesChanged(final String maxRetries) {
        reports.put("driver.change.state.change.max.retries", new ConfigChangeReport(maxRetries, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.DriverChangeStateChangeMaxRetries);
        events.stream().forEach(e -> e.setEventData(Config.DriverChangeStateChangeMaxRetries, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }


    @Override
    public void notifySmartCurrentUsageHistoryGatheringTimeChanged(final String gatheringTime) {
        // This setting is separate from smart.local.usage.history.gathering.time. Its key and
        // constant differ, so each queues its own events.
        reports.put("smart.current.usage.history.gathering.time", new ConfigChangeReport(gatheringTime, SettingsComponent.CONFIGPROFILE, false));
        final Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryGatheringTime);
        events.stream().forEach(e -> e.setEventData(Config.SmartCurrentUsageHistoryGatheringTime, new ArrayList<Object>() {{ }}));
        this.events.addAll(events);
    }

    /**
     * Every notify method below follows the same three steps. First it stores or replaces the
     * report for its key. Then it stamps each event registered for the matching Config with that
     * Config and a new empty list. Finally it adds those events to the pending set. A setting with
     * no registered events still leaves a report behind.
     */
    @Override
    public void notifySmartCurrentUsageHistoryGatheringMaxChanged(String value) {
        // The key strings are used exactly as written and follow no single pattern. Some are
        // dotted lowercase, some are CamelCase, and some mix both. A lookup must use the same
        // literal.
        reports.put("smart.current.usage.history.gathering.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // The local set shadows the field, which is why the field is reached through this.events
        // below.
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryGatheringMax);
        // The event data is set on the event objects the manager returned, before they join the
        // pending set. If one event is registered for several settings, each call sets its data
        // again, and the last notify call decides what it holds.
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryGatheringMax, new ArrayList<Object>() {}));
        // Events already pending stay in the set; the set only grows here.
        this.events.addAll(events);

    }

    @Override
    public void notifySmartCurrentUsageHistoryCheckTimeChanged(String value) {
        // The key is dotted lowercase and must match the literal exactly.
        reports.put("smart.current.usage.history.check.time", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryCheckTime);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryCheckTime, new ArrayList<Object>() {
                }));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartPhaseUsageHistoryCheckTimeChanged(String value) {
        reports.put("smart.phase.usage.history.check.time", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartPhaseUsageHistoryCheckTime);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartPhaseUsageHistoryCheckTime, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(String value) {
        reports.put("smart.current.usage.history.check.diff.percentage", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryCheckDiffPercentage);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryCheckDiffPercentage, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartCurrentUsageHistoryCheckChangePercentageChanged(String value) {
        // The key ends in "change.percent", while the method and Config names say
        // ChangePercentage. Use the key string as written.
        reports.put("smart.current.usage.history.check.change.percent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryCheckChangePercentage);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryCheckChangePercentage, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(String value) {
        // The key ends in "change.min.amps", while the method and Config names say
        // ChangeToMinAmps.
        reports.put("smart.current.usage.history.check.change.min.amps", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryCheckChangeToMinAmps);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryCheckChangeToMinAmps, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverLimitPsasleepChanged(String value) {
        reports.put("driver.limit.psasleep", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverLimitPsasleep);
        events.stream()
                .forEach(e-> e.setEventData(Config.DriverLimitPsasleep, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionPulseLedDuringSmartchargingChanged(String value) {
        reports.put("transaction.pulse.led.during.smartcharging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TransactionPulseLedDuringSmartcharging);
        events.stream()
                .forEach(e-> e.setEventData(Config.TransactionPulseLedDuringSmartcharging, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(String value) {
        reports.put("smart.current.usage.history.check.need.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartCurrentUsageHistoryCheckNeedEnabled);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartCurrentUsageHistoryCheckNeedEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartPhaseUsageHistoryCheckEnabledChanged(String value) {
        reports.put("smart.phase.usage.history.check.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SmartPhaseUsageHistoryCheckEnabled);
        events.stream()
                .forEach(e-> e.setEventData(Config.SmartPhaseUsageHistoryCheckEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySettingsAllowRemoteChangeReadonlyChanged(String value) {
        // This records a change to the flag that governs remote changes to readonly settings. Like
        // every other change here, it is queued and not applied at this point.
        reports.put("settings.allow.remote.change.readonly", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SettingsAllowRemoteChangeReadonly);
        events.stream()
                .forEach(e-> e.setEventData(Config.SettingsAllowRemoteChangeReadonly, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionStopWithErrorChanged(String value) {
        reports.put("transaction.stop.with.error", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TransactionStopWithError);
        events.stream()
                .forEach(e-> e.setEventData(Config.TransactionStopWithError, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthAllowConcurrentChanged(String value) {
        reports.put("auth.allow.concurrent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AuthAllowConcurrent);
        events.stream()
                .forEach(e-> e.setEventData(Config.AuthAllowConcurrent, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyHttpListeningPortChanged(String value) {
        // A port change is only recorded here. Whatever rebinds to the port reacts later, through
        // the collected events.
        reports.put("http.listening.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.HttpListeningPort);
        events.stream()
                .forEach(e-> e.setEventData(Config.HttpListeningPort, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDebugChanged(String value) {
        reports.put("debug", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Debug);
        events.stream()
                .forEach(e-> e.setEventData(Config.Debug, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDebugLogUseColorsChanged(String value) {
        reports.put("debug.log.use.colors", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DebugLogUseColors);
        events.stream()
                .forEach(e-> e.setEventData(Config.DebugLogUseColors, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyDriverPwmDefaultChanged(String value) {
        reports.put("driver.pwm.default", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.DriverPwmDefault);
        events.stream()
                .forEach(e-> e.setEventData(Config.DriverPwmDefault, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWait4ScheduleMaxPhaseChanged(String value) {
        // From here to AfterNoScheduleMaxPhase, the keys are CamelCase with no dots.
        reports.put("Wait4ScheduleMaxPhase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Wait4ScheduleMaxPhase);
        events.stream()
                .forEach(e-> e.setEventData(Config.Wait4ScheduleMaxPhase, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWait4ScheduleMaxPowerChanged(String value) {
        reports.put("Wait4ScheduleMaxPower", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Wait4ScheduleMaxPower);
        events.stream()
                .forEach(e-> e.setEventData(Config.Wait4ScheduleMaxPower, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWait4ScheduleOverruleOtherLimitsChanged(String value) {
        reports.put("Wait4ScheduleOverruleOtherLimits", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Wait4ScheduleOverruleOtherLimits);
        events.stream()
                .forEach(e-> e.setEventData(Config.Wait4ScheduleOverruleOtherLimits, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyWait4ScheduleTimeoutChanged(String value) {
        reports.put("Wait4ScheduleTimeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Wait4ScheduleTimeout);
        events.stream()
                .forEach(e-> e.setEventData(Config.Wait4ScheduleTimeout, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAfterNoScheduleMaxPowerChanged(String value) {
        reports.put("AfterNoScheduleMaxPower", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AfterNoScheduleMaxPower);
        events.stream()
                .forEach(e-> e.setEventData(Config.AfterNoScheduleMaxPower, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAfterNoScheduleMaxPhaseChanged(String value) {
        reports.put("AfterNoScheduleMaxPhase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AfterNoScheduleMaxPhase);
        events.stream()
                .forEach(e-> e.setEventData(Config.AfterNoScheduleMaxPhase, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidHeartbeatChanged(String value) {
        reports.put("rfid.heartbeat", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.RfidHeartbeat);
        events.stream()
                .forEach(e-> e.setEventData(Config.RfidHeartbeat, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionAllianderEnabledChanged(String value) {
        // The Alliander and EU Allego settings come in matching pairs. Each one has its own key
        // and its own Config constant, so changing one setting does not record the other.
        reports.put("extension.alliander.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionAllianderEnabled);
        events.stream()
                .forEach(e-> e.setEventData(Config.ExtensionAllianderEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyExtensionEuAllegoEnabledChanged(String value) {
        reports.put("extension.eu.allego.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ExtensionEuAllegoEnabled);
        events.stream()
                .forEach(e-> e.setEventData(Config.ExtensionEuAllegoEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAllianderSendDataTransferWhenStartedChargingChanged(String value) {
        // This key and the ones for the same extension below combine a dotted prefix with a
        // CamelCase suffix.
        reports.put("alliander.sendDataTransferWhenStartedCharging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AllianderSendDataTransferWhenStartedCharging);
        events.stream()
                .forEach(e-> e.setEventData(Config.AllianderSendDataTransferWhenStartedCharging, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyEuAllegoSendDataTransferWhenStartedChargingChanged(String value) {
        reports.put("eu.allego.sendDataTransferWhenStartedCharging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.EuAllegoSendDataTransferWhenStartedCharging);
        events.stream()
                .forEach(e-> e.setEventData(Config.EuAllegoSendDataTransferWhenStartedCharging, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(String value) {
        // The key keeps the lowercase "only" inside "meterValuesonlyIfChangedOrAfterOneHour",
        // matching the method and Config names.
        reports.put("alliander.meterValuesonlyIfChangedOrAfterOneHour", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AllianderMeterValuesonlyIfChangedOrAfterOneHour);
        events.stream()
                .forEach(e-> e.setEventData(Config.AllianderMeterValuesonlyIfChangedOrAfterOneHour, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(String value) {
        reports.put("eu.allego.meterValuesonlyIfChangedOrAfterOneHour", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.EuAllegoMeterValuesonlyIfChangedOrAfterOneHour);
        events.stream()
                .forEach(e-> e.setEventData(Config.EuAllegoMeterValuesonlyIfChangedOrAfterOneHour, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAllianderEnableMeterValueSendAtInADayChanged(String value) {
        // The "enable" flag and the value setting below it are separate keys. A change to one is
        // not tied to a change to the other.
        reports.put("alliander.enableMeterValueSendAtInADay", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AllianderEnableMeterValueSendAtInADay);
        events.stream()
                .forEach(e-> e.setEventData(Config.AllianderEnableMeterValueSendAtInADay, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyEuAllegoEnableMeterValueSendAtInADayChanged(String value) {
        reports.put("eu.allego.enableMeterValueSendAtInADay", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.EuAllegoEnableMeterValueSendAtInADay);
        events.stream()
                .forEach(e-> e.setEventData(Config.EuAllegoEnableMeterValueSendAtInADay, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAllianderMeterValueSendAtInADayChanged(String value) {
        reports.put("alliander.meterValueSendAtInADay", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AllianderMeterValueSendAtInADay);
        events.stream()
                .forEach(e-> e.setEventData(Config.AllianderMeterValueSendAtInADay, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyEuAllegoMeterValueSendAtInADayChanged(String value) {
        reports.put("eu.allego.meterValueSendAtInADay", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.EuAllegoMeterValueSendAtInADay);
        events.stream()
                .forEach(e-> e.setEventData(Config.EuAllegoMeterValueSendAtInADay, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyMetervaluesOnlyWhenOnlineChanged(String value) {
        // This uses the same pattern as above: the value goes into the report, and the events
        // registered for MetervaluesOnlyWhenOnline are stamped and queued.
        reports.put("metervalues.only.when.online", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.MetervaluesOnlyWhenOnline);
        events.stream()
                .forEach(e-> e.setEventData(Config.MetervaluesOnlyWhenOnline, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointMinAmpPerPhaseChanged(String value) {
        // This is the last setting handled here. Any setting without an override in this class is
        // handled by the SettingsEventsManager base class instead.
        reports.put("chargepoint.min.amp.per.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointMinAmpPerPhase);
        events.stream()
                .forEach(e-> e.setEventData(Config.ChargepointMinAmpPerPhase, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionExternalStopTokenTypeChanged(String value) {
        reports.put("transaction.external.stop.token.type", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TransactionExternalStopTokenType);
        // The trailing {} makes an anonymous ArrayList subclass. That subclass holds a reference
        // to this notifier. For settings without an index the list is always empty.
        events.stream().forEach(e -> e.setEventData(Config.TransactionExternalStopTokenType, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppHeartbeatDuringTransactionChanged(String value) {
        reports.put("ocpp.heartbeat.during.transaction", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.OcppHeartbeatDuringTransaction);
        events.stream().forEach(e -> e.setEventData(Config.OcppHeartbeatDuringTransaction, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppMetervalueOnlyInTransactionChanged(String value) {
        reports.put("ocpp.metervalue.only.in.transaction", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.OcppMetervalueOnlyInTransaction);
        events.stream().forEach(e -> e.setEventData(Config.OcppMetervalueOnlyInTransaction, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLimitCurrentSimplifiedMode3Changed(String value) {
        reports.put("limit.current.simplified.mode3", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.LimitCurrentSimplifiedMode3);
        events.stream().forEach(e -> e.setEventData(Config.LimitCurrentSimplifiedMode3, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyLightIntensityStandbyChanged(String value) {
        // The key string is used exactly as it appears and must match the key the rest of the
        // settings code uses. Here it is not dotted like most others.
        reports.put("LightIntensityStandby", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.LightIntensityStandby);
        events.stream().forEach(e -> e.setEventData(Config.LightIntensityStandby, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebLandingTnmSecuredChanged(String value) {
        reports.put("admin.web.landing.tnm.secured", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AdminWebLandingTnmSecured);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebLandingTnmSecured, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebLandingTnmSecuredUsernameChanged(String value) {
        reports.put("admin.web.landing.tnm.secured.username", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AdminWebLandingTnmSecuredUsername);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebLandingTnmSecuredUsername, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebLandingTnmSecuredPasswordChanged(String value) {
        reports.put("admin.web.landing.tnm.secured.password", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, true));
        var events = manager.getEvents(Config.AdminWebLandingTnmSecuredPassword);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebLandingTnmSecuredPassword, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebSecuredChanged(String value) {
        reports.put("admin.web.secured", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AdminWebSecured);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebSecured, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebSecuredUsernameChanged(String value) {
        reports.put("admin.web.secured.username", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AdminWebSecuredUsername);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebSecuredUsername, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebSecuredPasswordChanged(String value) {
        reports.put("admin.web.secured.password", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, true));
        var events = manager.getEvents(Config.AdminWebSecuredPassword);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebSecuredPassword, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAdminWebNetworkPasswordsVisibleChanged(String value) {
        reports.put("admin.web.network.passwords.visible", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AdminWebNetworkPasswordsVisible);
        events.stream().forEach(e -> e.setEventData(Config.AdminWebNetworkPasswordsVisible, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccCableAttachedChanged(String value) {
        reports.put("connector.evcc.cable.attached", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ConnectorEvccCableAttached);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccCableAttached, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccCableAttachedMultiChanged(int index1, String value) {
        // The index replaces the ${1} placeholder. For example, index1 = 2 gives the key
        // "connector.evcc.2.cable.attached". Negative indexes are not rejected, so -1 gives
        // "connector.evcc.-1.cable.attached".
        reports.put("connector.evcc.${1}.cable.attached".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ConnectorEvccCableAttachedMulti);
        // The double-brace initializer adds the index as the only element, so listeners can tell
        // which connector changed. With index1 = 2 the list is [2].
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccCableAttachedMulti, new ArrayList<Object>() {{add(index1);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccLockmotorMultiChanged(int index1, String value) {
        // For example, index1 = 1 gives the key "connector.evcc.1.lockmotor".
        reports.put("connector.evcc.${1}.lockmotor".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ConnectorEvccLockmotorMulti);
        // The event data list holds just the index, as an Integer from autoboxing.
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccLockmotorMulti, new ArrayList<Object>() {{add(index1);}}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionWhenOfflineStopInStateAChanged(String value) {
        // The uppercase "A" is part of the key and must be kept as is when matching it elsewhere.
        reports.put("transaction.when.offline.stop.in.state.A", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TransactionWhenOfflineStopInStateA);
        events.stream().forEach(e -> e.setEventData(Config.TransactionWhenOfflineStopInStateA, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthListSizeMaxChanged(String value) {
        reports.put("auth.list.size.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.AuthListSizeMax);
        events.stream().forEach(e -> e.setEventData(Config.AuthListSizeMax, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppNoocppAuthAllTokensChanged(String value) {
        reports.put("ocpp.noocpp.auth.all.tokens", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.OcppNoocppAuthAllTokens);
        events.stream().forEach(e -> e.setEventData(Config.OcppNoocppAuthAllTokens, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionsKeepMaxChanged(String value) {
        reports.put("transactions.keep.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TransactionsKeepMax);
        events.stream().forEach(e -> e.setEventData(Config.TransactionsKeepMax, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionsKeepDaysChanged(String value) {
        reports.put("transactions.keep.days", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TransactionsKeepDays);
        events.stream().forEach(e -> e.setEventData(Config.TransactionsKeepDays, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySensorTiltedPinChanged(String value) {
        reports.put("sensor.tilted.pin", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.SensorTiltedPin);
        events.stream().forEach(e -> e.setEventData(Config.SensorTiltedPin, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySensorTiltedPinSettleTimeOutChanged(String value) {
        reports.put("sensor.tilted.pin.settle.time.out", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.SensorTiltedPinSettleTimeOut);
        events.stream().forEach(e -> e.setEventData(Config.SensorTiltedPinSettleTimeOut, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppTimeoutReadChanged(String value) {
        reports.put("ocpp.timeout.read", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.OcppTimeoutRead);
        events.stream().forEach(e -> e.setEventData(Config.OcppTimeoutRead, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppTimeoutConnectChanged(String value) {
        reports.put("ocpp.timeout.connect", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.OcppTimeoutConnect);
        events.stream().forEach(e -> e.setEventData(Config.OcppTimeoutConnect, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyHTTPClientDontChunkRequestsChanged(String value) {
        // The key keeps its mixed-case form "HTTPClient.dontChunkRequests". Keys are compared
        // exactly, so the case matters.
        reports.put("HTTPClient.dontChunkRequests", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.HTTPClientDontChunkRequests);
        events.stream().forEach(e -> e.setEventData(Config.HTTPClientDontChunkRequests, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConfigChangeChargePointIdDorebootChanged(String value) {
        // The mixed-case segment "ChargePointId" is part of the key.
        reports.put("config.change.ChargePointId.doreboot", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ConfigChangeChargePointIdDoreboot);
        events.stream().forEach(e -> e.setEventData(Config.ConfigChangeChargePointIdDoreboot, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyRfidIgnoreTokensTimeoutChanged(String value) {
        reports.put("rfid.ignore.tokens.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.RfidIgnoreTokensTimeout);
        events.stream().forEach(e -> e.setEventData(Config.RfidIgnoreTokensTimeout, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionIgnorePluggedinConnectorTimeoutChanged(String value) {
        reports.put("transaction.ignore.pluggedin.connector.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TransactionIgnorePluggedinConnectorTimeout);
        events.stream().forEach(e -> e.setEventData(Config.TransactionIgnorePluggedinConnectorTimeout, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointMRAMeterConnectoridChanged(String value) {
        reports.put("chargepoint.MRA.meter.connectorid", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ChargepointMRAMeterConnectorid);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointMRAMeterConnectorid, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointMRASendIntervalChanged(String value) {
        reports.put("chargepoint.MRA.send.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ChargepointMRASendInterval);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointMRASendInterval, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointReportMeter0Changed(String value) {
        // The trailing 0 belongs to the key name. It is not an index, so no placeholder is
        // substituted.
        reports.put("chargepoint.report.meter.0", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ChargepointReportMeter0);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointReportMeter0, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointReportFailedMeter0Changed(String value) {
        // Like the handler above, the 0 is fixed in the key and is not replaced.
        reports.put("chargepoint.report.failed.meter.0", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ChargepointReportFailedMeter0);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointReportFailedMeter0, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartTransactionAllowedChangeEvPendingChanged(String value) {
        reports.put("smart.transaction.allowed.change.ev.pending", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.SmartTransactionAllowedChangeEvPending);
        events.stream().forEach(e -> e.setEventData(Config.SmartTransactionAllowedChangeEvPending, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartTransactionAllowedChangeEvPendingTimeChanged(String value) {
        reports.put("smart.transaction.allowed.change.ev.pending.time", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.SmartTransactionAllowedChangeEvPendingTime);
        events.stream().forEach(e -> e.setEventData(Config.SmartTransactionAllowedChangeEvPendingTime, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifySmartLocalUsageGatheringEnabledChanged(String value) {
        reports.put("smart.local.usage.gathering.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.SmartLocalUsageGatheringEnabled);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalUsageGatheringEnabled, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyTxAfterPowerFailChanged(String value) {
        // The key "TxAfterPowerFail" is stored as written, without dots.
        reports.put("TxAfterPowerFail", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.TxAfterPowerFail);
        events.stream().forEach(e -> e.setEventData(Config.TxAfterPowerFail, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccDiodeCheckChanged(String value) {
        reports.put("connector.evcc.diode.check", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        var events = manager.getEvents(Config.ConnectorEvccDiodeCheck);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccDiodeCheck, new ArrayList<Object>() {}));
        this.events.addAll(events);
    }

	/**
	 * Same three-step shape as every notify method in this class: record the report, stamp the
	 * setting's events with their data, then queue them. The data is stamped before queuing so
	 * nothing is queued without it.
	 */
	@Override
	public void notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(final String value) {
		// The component is always CONFIGPROFILE and obscured always false for every report this
		// class records.
		reports.put("ocpp.min.wait.between.retry.reconnect.procedure", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		// This local set hides the field of the same name, which is why the queue is reached
		// through this.events below.
		final Set<ISettingsEvent> events = manager.getEvents(Config.OcppMinWaitBetweenRetryReconnectProcedure);
		// An empty set from the manager leaves the report recorded but queues nothing.
		events.stream().forEach(e -> {
			// A setting without an index gets an empty argument list.
			e.setEventData(Config.OcppMinWaitBetweenRetryReconnectProcedure,
					new ArrayList<Object>() {
					});
		});
		// If this event is already queued for another setting, it stays queued once, and its data
		// is now the data set just above.
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppUseBootToCheckOnlineChanged(final String value) {
		reports.put("ocpp.use.boot.to.check.online", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.OcppUseBootToCheckOnline);
		events.stream().forEach(e -> {
			e.setEventData(Config.OcppUseBootToCheckOnline,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltedNormalOpenChanged(final String value) {
		reports.put("sensor.tilted.normal.open", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltedNormalOpen);
		events.stream().forEach(e -> {
			e.setEventData(Config.SensorTiltedNormalOpen,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortCheckParentgroupOcppChanged(final String value) {
		reports.put("auth.abort.check.parentgroup.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortCheckParentgroupOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortCheckParentgroupOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortUseGroupChanged(final String value) {
		reports.put("auth.abort.use.group", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortUseGroup);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortUseGroup,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortUseParentChanged(final String value) {
		reports.put("auth.abort.use.parent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortUseParent);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortUseParent,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterIdChanged(final String value) {
		reports.put("smart.master.id", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterId);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterId,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterOcppChanged(final String value) {
		reports.put("smart.master.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalSlaveOcppChanged(final String value) {
		reports.put("smart.local.slave.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalSlaveOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalSlaveOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalNetworkDeviceChanged(final String value) {
		reports.put("smart.local.network.device", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalNetworkDevice);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalNetworkDevice,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCableLimitCurrentChanged(final String value) {
		reports.put("smart.local.cable.limit.current", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCableLimitCurrent);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCableLimitCurrent,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCableLimitPhaseChanged(final String value) {
		reports.put("smart.local.cable.limit.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCableLimitPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCableLimitPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCablePhaserotationChanged(final String value) {
		reports.put("smart.local.cable.phaserotation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCablePhaserotation);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCablePhaserotation,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalRecalculateIntervalChanged(final String value) {
		reports.put("smart.local.recalculate.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalRecalculateInterval);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalRecalculateInterval,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpCurrentMaxChanged(final String value) {
		reports.put("smart.master.def.cp.current.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpCurrentMax,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpPhaseChanged(final String value) {
		reports.put("smart.master.def.cp.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpPhaseOffsetChanged(final String value) {
		reports.put("smart.master.def.cp.phaseOffset", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpPhaseOffset,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpHeartbeatChanged(final String value) {
		reports.put("smart.master.def.cp.heartbeat", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpHeartbeat);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpHeartbeat,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpConnectorsChanged(final String value) {
		reports.put("smart.master.def.cp.connectors", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpConnectors);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpConnectors,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConCurrentMaxChanged(final String value) {
		reports.put("smart.master.def.con.current.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConCurrentMax,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhaseChanged(final String value) {
		reports.put("smart.master.def.con.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhaseOffsetChanged(final String value) {
		reports.put("smart.master.def.con.phaseOffset", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhaseOffset,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhasesSupportedChanged(final String value) {
		reports.put("smart.master.def.con.phases.supported", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhasesSupported);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhasesSupported,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	/**
	 * Indexed setting: index1 picks the charge point entry, both in the report key and in the
	 * event data.
	 */
	@Override
	public void notifySmartMasterCpsConnectorsChanged(final String index1,
			final String value) {
		// The placeholder is filled by plain text replacement. For example, index1 "cp7" gives
		// "smart.master.cps.cp7.connectors". A null index1 throws a NullPointerException from
		// String.replace before anything is recorded.
		reports.put("smart.master.cps.${1}.connectors".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConnectors);
		events.stream().forEach(e -> {
			// The argument list holds index1 alone, so a listener can tell which charge point
			// changed.
			e.setEventData(Config.SmartMasterCpsConnectors,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsBootStateChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.boot.state".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsBootState);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsBootState,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsFromChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.from".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsFrom);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsFrom,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsOcppTypeChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.ocpp.type".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsOcppType);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsOcppType,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsCurrentMaxChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.current.max".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsCurrentMax,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsPhaseChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.phase".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsPhase,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsPhaseOffsetChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.phaseOffset".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsPhaseOffset,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsHeartbeatChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.heartbeat".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsHeartbeat);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsHeartbeat,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsEnoExtensionsChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.eno.extensions".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsEnoExtensions);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsEnoExtensions,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	/**
	 * Two-level indexed setting: index1 is the charge point entry and index2 is the connector
	 * number under it.
	 */
	@Override
	public void notifySmartMasterCpsConCurrentMaxChanged(final String index1,
			final int index2, final String value) {
		// index1 is filled first, then index2 as its decimal text. For example, index1 "2" and
		// index2 3 give "smart.master.cps.2.3.current.max". A negative index2 keeps its minus
		// sign, as in "smart.master.cps.2.-1.current.max".
		reports.put("smart.master.cps.${1}.${2}.current.max".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConCurrentMax);
		events.stream().forEach(e -> {
			// The data order is index1 then index2. Listeners read them by position, so that order
			// must match the one used by the matching phase and phase offset methods.
			e.setEventData(Config.SmartMasterCpsConCurrentMax,
					new ArrayList<Object>() {
						{
							add(index1);
							// The int is boxed to an Integer here, while in the report key it
							// appears as text. Listeners get a number, not a String.
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsConPhaseChanged(final String index1,
			final int index2, final String value) {
		// The key and argument layout are the same as for the connector current maximum. Only the
		// suffix differs.
		reports.put("smart.master.cps.${1}.${2}.phase".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsConPhase,
					new ArrayList<Object>() {
						{
							add(index1);
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsConPhaseOffsetChanged(final String index1,
			final int index2, final String value) {
		// The suffix keeps the camel case "phaseOffset", just like the unindexed phase offset
		// keys, so lookups must use that exact spelling.
		reports.put("smart.master.cps.${1}.${2}.phaseOffset".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsConPhaseOffset,
					new ArrayList<Object>() {
						{
							add(index1);
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

    /**
     * The only indexed settings. The key is built by substituting both indexes into a template,
     * for example index1 "a" and index2 3 give "smart.master.cps.a.3.phases.supported". Each index
     * pair therefore gets its own report entry.
     */
    @Override
    public void notifySmartMasterCpsConPhasesSupportedChanged(String index1, int index2, String value) {
        // The report is stored before the events are looked up. A setting with no registered
        // events still leaves a report behind.
        this.reports.put("smart.master.cps.${1}.${2}.phases.supported"
                            .replace("${1}", index1)
                            .replace("${2}", String.valueOf(index2)),
                    new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        // The set returned by the manager is used directly. The event data is set on the shared
        // event objects themselves, not on copies.
        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartMasterCpsConPhasesSupported);
        // Each event gets the Config key plus the two indexes as its data, in the order index1
        // then index2. An event already collected for another index pair has its data overwritten
        // by the latest call, since the set keeps only one instance.
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterCpsConPhasesSupported, new ArrayList<Object>(){{
            add(index1);
            add(index2);
        }}));

        // Adding an event that is already present has no effect. Only its data, just replaced
        // above, reflects the newest change.
        this.events.addAll(events);
    }
    /**
     * Same pattern as the phases-supported setting, using the priority template. Indexes are
     * substituted literally, so an index1 containing "${2}" would itself be replaced by the second
     * step.
     */
    @Override
    public void notifySmartMasterCpsConPriorityChanged(String index1, int index2, String value) {
        this.reports.put("smart.master.cps.${1}.${2}.priority"
                            .replace("${1}", index1)
                            .replace("${2}", String.valueOf(index2)),
                    new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartMasterCpsConPriority);
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterCpsConPriority, new ArrayList<Object>(){{
            add(index1);
            add(index2);
        }}));

        this.events.addAll(events);
    }
    /**
     * Same indexed pattern for the priority minimum current setting.
     */
    @Override
    public void notifySmartMasterCpsConPriorityMinCurrentChanged(String index1, int index2, String value) {
        this.reports.put("smart.master.cps.${1}.${2}.priorityMinCurrent"
                            .replace("${1}", index1)
                            .replace("${2}", String.valueOf(index2)),
                    new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartMasterCpsConPriorityMinCurrent);
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterCpsConPriorityMinCurrent, new ArrayList<Object>(){{
            add(index1);
            add(index2);
        }}));

        this.events.addAll(events);
    }
    /**
     * From here on the settings have no indexes. The key is a fixed property name, and the event
     * data is an empty list carrying only the Config key.
     */
    @Override
    public void notifySmartMasterExcludeSlavesFromGetConfigurationChanged(String value) {
        // A repeated change overwrites the pending report for this fixed key. The value may be
        // null, since the report stores it as given.
        this.reports.put("smart.master.exclude.slaves.from.get.configuration", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartMasterExcludeSlavesFromGetConfiguration);
        // An empty list is still passed rather than null, so handlers can treat event data
        // uniformly for indexed and unindexed settings.
        events.stream().forEach(e -> e.setEventData(Config.SmartMasterExcludeSlavesFromGetConfiguration, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Fixed-key setting. It follows the same record, look up, tag and collect order as the other
     * unindexed notifications.
     */
    @Override
    public void notifyChargepointCpLedShieldEnabledChanged(String value) {
        this.reports.put("chargepoint.cp.led.shield.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.ChargepointCpLedShieldEnabled);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointCpLedShieldEnabled, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * The language.smed.* notifications below all follow the same fixed-key pattern. Each has its
     * own property name and Config entry, so an event registered for several of them is collected
     * once and carries the data of the last one notified.
     */
    @Override
    public void notifyLanguageSmedActualChanged(String value) {
        this.reports.put("language.smed.actual", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedActual);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedActual, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedKwhChanged(String value) {
        this.reports.put("language.smed.kwh", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedKwh);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedKwh, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedWelcomeChanged(String value) {
        this.reports.put("language.smed.welcome", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedWelcome);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedWelcome, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedScanChanged(String value) {
        this.reports.put("language.smed.scan", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedScan);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedScan, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedSerialChanged(String value) {
        this.reports.put("language.smed.serial", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedSerial);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedSerial, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedFwversionChanged(String value) {
        this.reports.put("language.smed.fwversion", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedFwversion);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedFwversion, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedStartChanged(String value) {
        this.reports.put("language.smed.start", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedStart);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedStart, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedSessionChanged(String value) {
        this.reports.put("language.smed.session", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedSession);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedSession, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedRequestedChanged(String value) {
        this.reports.put("language.smed.requested", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedRequested);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedRequested, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedStartedChanged(String value) {
        this.reports.put("language.smed.started", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedStarted);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedStarted, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedInprogressChanged(String value) {
        this.reports.put("language.smed.inprogress", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedInprogress);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedInprogress, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedStoppedChanged(String value) {
        this.reports.put("language.smed.stopped", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedStopped);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedStopped, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedStopChanged(String value) {
        this.reports.put("language.smed.stop", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedStop);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedStop, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedConsumedChanged(String value) {
        this.reports.put("language.smed.consumed", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedConsumed);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedConsumed, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedStopwatchChanged(String value) {
        this.reports.put("language.smed.stopwatch", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedStopwatch);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedStopwatch, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedUidChanged(String value) {
        this.reports.put("language.smed.uid", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedUid);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedUid, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedTxidChanged(String value) {
        this.reports.put("language.smed.txid", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedTxid);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedTxid, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedTakepicChanged(String value) {
        this.reports.put("language.smed.takepic", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedTakepic);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedTakepic, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedHistoryChanged(String value) {
        this.reports.put("language.smed.history", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedHistory);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedHistory, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedNohistoryChanged(String value) {
        this.reports.put("language.smed.nohistory", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedNohistory);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedNohistory, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedOutoforderChanged(String value) {
        this.reports.put("language.smed.outoforder", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedOutoforder);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedOutoforder, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedContactChanged(String value) {
        this.reports.put("language.smed.contact", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedContact);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedContact, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedSupplierChanged(String value) {
        this.reports.put("language.smed.supplier", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedSupplier);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedSupplier, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedSessionrefusedChanged(String value) {
        this.reports.put("language.smed.sessionrefused", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedSessionrefused);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedSessionrefused, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedActivatehistoryChanged(String value) {
        this.reports.put("language.smed.activatehistory", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedActivatehistory);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedActivatehistory, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedOfChanged(String value) {
        this.reports.put("language.smed.of", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedOf);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedOf, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifyLanguageSmedHelloChanged(String value) {
        this.reports.put("language.smed.hello", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.LanguageSmedHello);
        events.stream().forEach(e -> e.setEventData(Config.LanguageSmedHello, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Top-level language setting. It uses a key of its own, separate from the language.smed.*
     * entries, so changing it does not replace their reports.
     */
    @Override
    public void notifyLanguageChanged(String value) {
        this.reports.put("language", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.Language);
        events.stream().forEach(e -> e.setEventData(Config.Language, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Top-level country setting, handled like the language setting.
     */
    @Override
    public void notifyCountryChanged(String value) {
        this.reports.put("country", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.Country);
        events.stream().forEach(e -> e.setEventData(Config.Country, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * The accepted and rejected heartbeat-interval settings use distinct keys. Both reports can be
     * pending at the same time.
     */
    @Override
    public void notifySmartLocalHeartBeatIntervalAcceptedChanged(String value) {
        // The key keeps the mixed-case segment "HeartBeatInterval" exactly. Any code that reads
        // reports by name has to match this spelling.
        this.reports.put("smart.local.HeartBeatInterval.accepted", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartLocalHeartBeatIntervalAccepted);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalHeartBeatIntervalAccepted, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    @Override
    public void notifySmartLocalHeartBeatIntervalRejectedChanged(String value) {
        this.reports.put("smart.local.HeartBeatInterval.rejected", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.SmartLocalHeartBeatIntervalRejected);
        events.stream().forEach(e -> e.setEventData(Config.SmartLocalHeartBeatIntervalRejected, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Charge point status setting. It uses the same fixed-key pattern.
     */
    @Override
    public void notifyOcppCpStatusDependsOnConnectorsChanged(String value) {
        this.reports.put("ocpp.cp.status.depends.on.connectors", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.OcppCpStatusDependsOnConnectors);
        events.stream().forEach(e -> e.setEventData(Config.OcppCpStatusDependsOnConnectors, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Connector status setting. It uses the same fixed-key pattern.
     */
    @Override
    public void notifyOcpp15ConStatusWithEvseStateChanged(String value) {
        this.reports.put("ocpp.15.con.status.with.evse.state", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.Ocpp15ConStatusWithEvseState);
        events.stream().forEach(e -> e.setEventData(Config.Ocpp15ConStatusWithEvseState, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }
    /**
     * Connector setting. It uses the same fixed-key pattern.
     */
    @Override
    public void notifyConnectorEvccSuspendCpp12Changed(String value) {
        this.reports.put("connector.evcc.suspend.cpp12", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> events = this.manager.getEvents(Config.ConnectorEvccSuspendCpp12);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSuspendCpp12, new ArrayList<Object>(){{
        }}));

        this.events.addAll(events);
    }

    /**
     * Every notifier follows the same three steps: record the report, stamp each matching event
     * with its key, then add those events to the shared set. The report is stored first, so if
     * getEvents or setEventData throws, the value is still recorded but none of that key's events
     * are added.
     */
    @Override
    public void notifyOcppAuthorizationBasicAuthChanged(String value) {
        // The string key must stay unique across notifiers. Reusing one would make two settings
        // overwrite each other's report.
        reports.put("ocpp.authorization.basic.auth", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        // The local set shadows the field of the same name, which is why the field is reached
        // through this.events below.
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppAuthorizationBasicAuth);
        // Each event gets the changed key and an empty list of data before it is added. If
        // getEvents returns an empty set, nothing is stamped and only the report remains.
        events.stream().forEach(e -> e.setEventData(Config.OcppAuthorizationBasicAuth, new ArrayList<Object>() {
        }));
        // addAll does not replace events already present. An event added earlier for another key
        // stays once in the set and keeps the stamp of the latest setEventData call.
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppAuthorizationDigestAuthChanged(String value) {
        reports.put("ocpp.authorization.digest.auth", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppAuthorizationDigestAuth);
        events.stream().forEach(e -> e.setEventData(Config.OcppAuthorizationDigestAuth, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAuthorizationCacheAvailableChanged(String value) {
        // This key is a plain name without dots, unlike the ocpp.* keys above. It is kept exactly
        // as written because it is the lookup key for the report.
        reports.put("AuthorizationCacheAvailable", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AuthorizationCacheAvailable);
        events.stream().forEach(e -> e.setEventData(Config.AuthorizationCacheAvailable, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(String value) {
        reports.put("ocpp.16.compliance.only.available.after.disconnect", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp16ComplianceOnlyAvailableAfterDisconnect);
        events.stream().forEach(e -> e.setEventData(Config.Ocpp16ComplianceOnlyAvailableAfterDisconnect, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(String value) {
        reports.put("ocpp.16.compliance.unlock.fails.if.unlocked", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp16ComplianceUnlockFailsIfUnlocked);
        events.stream().forEach(e -> e.setEventData(Config.Ocpp16ComplianceUnlockFailsIfUnlocked, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(String value) {
        reports.put("ocpp.16.compliance.no.con0.on.remote.tx", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp16ComplianceNoCon0OnRemoteTx);
        events.stream().forEach(e -> e.setEventData(Config.Ocpp16ComplianceNoCon0OnRemoteTx, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppEndpointLocationFallbackChanged(String value) {
        reports.put("ocpp.endpoint.location.fallback", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppEndpointLocationFallback);
        events.stream().forEach(e -> e.setEventData(Config.OcppEndpointLocationFallback, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyApnBackOfficePathChanged(String value) {
        // The report key and the Config constant differ in wording here. The string is the map
        // key, and the constant selects the events.
        reports.put("BackOffice-Path-APN", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ApnBackOfficePath);
        events.stream().forEach(e -> e.setEventData(Config.ApnBackOfficePath, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyApnBackOfficeUrlChanged(String value) {
        reports.put("BackOffice-URL-APN", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ApnBackOfficeUrl);
        events.stream().forEach(e -> e.setEventData(Config.ApnBackOfficeUrl, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppEthFallbackGprsMonitorEth0Changed(String value) {
        reports.put("ocpp.eth.fallback.gprs.monitor.eth0", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppEthFallbackGprsMonitorEth0);
        events.stream().forEach(e -> e.setEventData(Config.OcppEthFallbackGprsMonitorEth0, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLatitudeChanged(String value) {
        // Latitude and Longitude are recorded as separate reports. A change to both produces two
        // entries, and a listener registered for both keys is still held once in the event set.
        reports.put("Latitude", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Latitude);
        events.stream().forEach(e -> e.setEventData(Config.Latitude, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyLongitudeChanged(String value) {
        reports.put("Longitude", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.Longitude);
        events.stream().forEach(e -> e.setEventData(Config.Longitude, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifySendStationStatusChanged(String value) {
        reports.put("SendStationStatus", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.SendStationStatus);
        events.stream().forEach(e -> e.setEventData(Config.SendStationStatus, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyVoltageHighChanged(String value) {
        reports.put("VoltageHigh", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.VoltageHigh);
        events.stream().forEach(e -> e.setEventData(Config.VoltageHigh, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyVoltageLowChanged(String value) {
        reports.put("VoltageLow", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.VoltageLow);
        events.stream().forEach(e -> e.setEventData(Config.VoltageLow, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyVoltageCheckChanged(String value) {
        // The key keeps its mixed case and dot exactly, since map lookups on strings are case
        // sensitive.
        reports.put("Voltage.check", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.VoltageCheck);
        events.stream().forEach(e -> e.setEventData(Config.VoltageCheck, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAutoDimLightsChanged(String value) {
        reports.put("AutoDimLights", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AutoDimLights);
        events.stream().forEach(e -> e.setEventData(Config.AutoDimLights, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyAutoDimLightsScheduleChanged(String value) {
        // This key is separate from AutoDimLights, so changing the schedule alone does not replace
        // the on/off report.
        reports.put("AutoDimLights.Schedule", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.AutoDimLightsSchedule);
        events.stream().forEach(e -> e.setEventData(Config.AutoDimLightsSchedule, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyContactorProtectChanged(String value) {
        reports.put("ContactorProtect", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ContactorProtect);
        events.stream().forEach(e -> e.setEventData(Config.ContactorProtect, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppLimitConfigurationKeysChanged(String value) {
        // The new value is stored as the raw string. Any list format inside it is left for
        // consumers to interpret.
        reports.put("ocpp.limit.configuration.keys", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppLimitConfigurationKeys);
        events.stream().forEach(e -> e.setEventData(Config.OcppLimitConfigurationKeys, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccModbusAddressChanged(String value) {
        // The Modbus address keys for the connector, firmware and bootloader are distinct entries,
        // so each address change is reported on its own.
        reports.put("connector.evcc.modbus.address", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccModbusAddress);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccModbusAddress, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedFirmwareModbusAddressChanged(String value) {
        reports.put("connector.evcc.smed.firmware.modbus.address", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedFirmwareModbusAddress);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedFirmwareModbusAddress, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedBootloaderModbusAddressChanged(String value) {
        reports.put("connector.evcc.smed.bootloader.modbus.address", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedBootloaderModbusAddress);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedBootloaderModbusAddress, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedTimezoneChanged(String value) {
        reports.put("connector.evcc.smed.timezone", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedTimezone);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedTimezone, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedProximityThresholdChanged(String value) {
        reports.put("connector.evcc.smed.proximity.threshold", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedProximityThreshold);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedProximityThreshold, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedScreenBrightnessChanged(String value) {
        reports.put("connector.evcc.smed.screen.brightness", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedScreenBrightness);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedScreenBrightness, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedScreenTotalontimeChanged(String value) {
        reports.put("connector.evcc.smed.screen.totalontime", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedScreenTotalontime);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedScreenTotalontime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedPolltimeChanged(String value) {
        reports.put("connector.evcc.smed.polltime", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedPolltime);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedPolltime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedFirmwareAutorecoverChanged(String value) {
        reports.put("connector.evcc.smed.firmware.autorecover", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedFirmwareAutorecover);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedFirmwareAutorecover, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorEvccSmedFirmwareVersionChanged(String value) {
        // The version value is recorded like any other setting, and later changes to the same key
        // overwrite it.
        reports.put("connector.evcc.smed.firmware.version", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccSmedFirmwareVersion);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccSmedFirmwareVersion, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyChargepointMaxAmpPerPhaseSoftChanged(String value) {
        // Numeric limits arrive as strings and are stored unconverted. A non-numeric value is
        // accepted here without error.
        reports.put("chargepoint.max.amp.per.phase.soft", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointMaxAmpPerPhaseSoft);
        events.stream().forEach(e -> e.setEventData(Config.ChargepointMaxAmpPerPhaseSoft, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConfigOcppMaxValueLengthChanged(String value) {
        reports.put("config.ocpp.max.value.length", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConfigOcppMaxValueLength);
        events.stream().forEach(e -> e.setEventData(Config.ConfigOcppMaxValueLength, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorLimitCurrentOfflineChanged(String value) {
        // The offline current and its maximum are separate keys. Setting one does not update or
        // check the other.
        reports.put("connector.limit.current.offline", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorLimitCurrentOffline);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorLimitCurrentOffline, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyConnectorLimitCurrentOfflineMaxChanged(String value) {
        reports.put("connector.limit.current.offline.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorLimitCurrentOfflineMax);
        events.stream().forEach(e -> e.setEventData(Config.ConnectorLimitCurrentOfflineMax, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(String value) {
        // This key extends the eth0 monitor key with a .device suffix, yet it is its own entry and
        // does not overwrite the shorter key.
        reports.put("ocpp.eth.fallback.gprs.monitor.eth0.device", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.OcppEthFallbackGprsMonitorEth0Device);
        events.stream().forEach(e -> e.setEventData(Config.OcppEthFallbackGprsMonitorEth0Device, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyInternalConfigPresetFilterChanged(String value) {
        // Internal filter keys go through the same path as the public ones and are reported under
        // CONFIGPROFILE as well.
        reports.put("internal.config.preset.filter", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.InternalConfigPresetFilter);
        events.stream().forEach(e -> e.setEventData(Config.InternalConfigPresetFilter, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyInternalEndpointFilterChanged(String value) {
        reports.put("internal.endpoint.filter", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.InternalEndpointFilter);
        events.stream().forEach(e -> e.setEventData(Config.InternalEndpointFilter, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyTransactionLedStartChanged(String value) {
        // Same pattern as the other notifiers. When adding a new setting, copy all three steps
        // with a new unique key and its matching Config constant.
        reports.put("transaction.led.start", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedStart);
        events.stream().forEach(e -> e.setEventData(Config.TransactionLedStart, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

	/**
	 * Records the value, then tags each listener with the setting that changed before queueing it.
	 * The tag is set on the shared listener object itself. If the same listener is tagged again by
	 * a later notify call before the batch is handled, the later setting and data replace the
	 * earlier ones.
	 */
	@Override
	public void notifyTransactionLedTransactionChanged(String value) {
		reports.put("transaction.led.transaction", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedTransaction);
		// The empty anonymous list means this setting has no index to pass. Listeners get an empty
		// list, never null.
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedTransaction, new ArrayList<Object>()
		{
			{

			}
		}));
		// Runs after tagging, so any listener in the pending set already carries its event data.
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedReservedChanged(String value) {
		reports.put("transaction.led.reserved", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedReserved);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedReserved, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedWaitingForCableChanged(String value) {
		reports.put("transaction.led.waiting.for.cable", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedWaitingForCable);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedWaitingForCable, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedIdleChanged(String value) {
		reports.put("transaction.led.idle", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedIdle);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedIdle, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVPluggedInChanged(String value) {
		reports.put("transaction.led.ev.plugged.in", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVPluggedIn);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVPluggedIn, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedErrorChanged(String value) {
		reports.put("transaction.led.error", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedError);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedError, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedRestartChanged(String value) {
		reports.put("transaction.led.restart", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedRestart);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedRestart, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedUpgradeChanged(String value) {
		reports.put("transaction.led.upgrade", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedUpgrade);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedUpgrade, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedAuthorizeBlink1Changed(String value) {
		reports.put("transaction.led.authorize.blink1", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedAuthorizeBlink1);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedAuthorizeBlink1, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedAuthorizeBlink2Changed(String value) {
		reports.put("transaction.led.authorize.blink2", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedAuthorizeBlink2);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedAuthorizeBlink2, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVPendingChanged(String value) {
		reports.put("transaction.led.ev.pending", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVPending);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVPending, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVSEPendingChanged(String value) {
		reports.put("transaction.led.evse.pending", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVSEPending);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVSEPending, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedChargingChanged(String value) {
		reports.put("transaction.led.charging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedCharging);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedCharging, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Indexed variant: the index is put into the config key and also handed to listeners. For
	 * example, index1 = 2 gives the key "izivia.extension.door.please.open.init.2" and the event
	 * data [2]. Calls with different indexes keep separate report entries, but they still tag the
	 * same listeners, so only the last index set is visible on each listener.
	 */
	@Override
	public void notifyIziviaExtensionDoorPleaseOpenInitChanged(final int index1, String value) {
		// The "${1}" placeholder is swapped for the decimal index by plain text replacement, so a
		// negative index gives a key such as "...init.-1". No range check is made here.
		reports.put("izivia.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseOpenInit);
		// The list is an anonymous ArrayList subclass whose initializer adds the captured index.
		// index1 is final so that both the lambda and the initializer can use it. Each listener
		// gets its own new list holding one Integer.
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseOpenInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseOpenInitChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseOpenInit);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseOpenInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseOpenEndChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseOpenEnd);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseOpenEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseOpenEndChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseOpenEnd);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseOpenEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseCloseInitChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseCloseInit);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseCloseInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseCloseInitChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseCloseInit);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseCloseInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseCloseEndChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseCloseEnd);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseCloseEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseCloseEndChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseCloseEnd);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseCloseEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseUnplugChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseUnplug);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseUnplug, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseUnplugChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseUnplug);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseUnplug, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Not indexed, unlike the door prompt settings above. Listeners get an empty list, and one
	 * report key covers the whole setting.
	 */
	@Override
	public void notifyIziviaExtensionDoorCloseTimeoutChanged(String value) {
		reports.put("izivia.extension.door.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorCloseTimeoutChanged(String value) {
		reports.put("nexans.extension.door.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionUnplugCloseTimeoutChanged(String value) {
		reports.put("izivia.extension.unplug.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionUnplugCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionUnplugCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionUnplugCloseTimeoutChanged(String value) {
		reports.put("nexans.extension.unplug.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionUnplugCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionUnplugCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Here the index sits in the middle of the key, not at the end. For example, index1 = 1 gives
	 * "connector.evcc.1.modbus.address". Listeners get [1].
	 */
	@Override
	public void notifyConnectorEvccModbusAddressMultiChanged(final int index1, String value) {
		reports.put("connector.evcc.${1}.modbus.address".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccModbusAddressMulti);
		events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccModbusAddressMulti, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Per-connector limit. The index ends the key, for example
	 * "chargepoint.max.amp.per.phase.soft.connector.3", and is also passed to listeners as [3].
	 */
	@Override
	public void notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(final int index1, String value) {
		reports.put("chargepoint.max.amp.per.phase.soft.connector.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointMaxAmpPerPhaseSoftConnector);
		events.stream().forEach(e -> e.setEventData(Config.ChargepointMaxAmpPerPhaseSoftConnector, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * The stored key has an extra "limit" segment that the method and Config names lack:
	 * "smart.external.limit.hysteresis.ramp.up.step.time.seconds". Code that looks up pending
	 * reports must use this exact string.
	 */
	@Override
	public void notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(String value) {
		reports.put("smart.external.limit.hysteresis.ramp.up.step.time.seconds", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalHysteresisRampUpStepTimeSeconds);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalHysteresisRampUpStepTimeSeconds, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitTargetCurrentWhenIdleChanged(String value) {
		reports.put("smart.external.limit.target.current.when.idle", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitTargetCurrentWhenIdle);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitTargetCurrentWhenIdle, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitTraceLogChanged(String value) {
		reports.put("smart.external.limit.trace.log", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitTraceLog);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitTraceLog, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * The key repeats "limit" ("smart.external.limit.limit.power") because the setting name itself
	 * begins with "limit". Lookups must match it as written.
	 */
	@Override
	public void notifySmartExternalLimitLimitPowerChanged(String value) {
		reports.put("smart.external.limit.limit.power", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitPower);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitPower, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Same doubled "limit" segment as the power setting. The key is
	 * "smart.external.limit.limit.current".
	 */
	@Override
	public void notifySmartExternalLimitLimitCurrentChanged(String value) {
		reports.put("smart.external.limit.limit.current", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitCurrent);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitCurrent, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitLimitCurrentSoftChanged(String value) {
		reports.put("smart.external.limit.limit.current.soft", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		// The returned set is added to this.events after the loop, so events receive their data
		// before they can be seen in the queue.
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitCurrentSoft);
		// The event objects come from the manager, so the data set here is set on the same
		// instances the manager holds. A non-indexed setting passes an empty list, built as an
		// anonymous ArrayList subclass.
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitCurrentSoft, new ArrayList<Object>(){}));
		// Adds only the events that are not queued yet. If an event is already queued, the set
		// keeps the existing instance. That instance is the same object that setEventData was just
		// called on.
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitFallbackLimitCurrentChanged(String value) {
		reports.put("smart.external.limit.fallback.limit.current", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitFallbackLimitCurrent);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitFallbackLimitCurrent, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitChangeMarginUpChanged(String value) {
		reports.put("smart.external.limit.limit.change.margin.up", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitChangeMarginUp);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitChangeMarginUp, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitChangeMarginDownChanged(String value) {
		reports.put("smart.external.limit.limit.change.margin.down", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitChangeMarginDown);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitChangeMarginDown, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitPhaseRotationChanged(String value) {
		reports.put("smart.external.limit.phase.rotation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitPhaseRotation);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitPhaseRotation, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitLimitPhaseChanged(String value) {
		reports.put("smart.external.limit.limit.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitPhase);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitPhase, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitFallbackLimitPhaseChanged(String value) {
		reports.put("smart.external.limit.fallback.limit.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitFallbackLimitPhase);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitFallbackLimitPhase, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitLimitMarginChanged(String value) {
		reports.put("smart.external.limit.limit.margin", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitMargin);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitMargin, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitWaitForStartupChanged(String value) {
		reports.put("smart.external.limit.wait.for.startup.again", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitWaitForStartup);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitWaitForStartup, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(String value) {
		reports.put("smart.external.limit.update.interval.when.suspended", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitUpdateIntervalWhenSuspended);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitUpdateIntervalWhenSuspended, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitUpdateIntervalChanged(String value) {
		reports.put("smart.external.limit.update.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitUpdateInterval);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitUpdateInterval, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyGprsRouterGetUrlChanged(String value) {
		reports.put("gprs.router.get.url", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.GprsRouterGetUrl);
		events.stream().forEach(e -> e.setEventData(Config.GprsRouterGetUrl, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyGprsRouterResetUrlChanged(String value) {
		reports.put("gprs.router.reset.url", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.GprsRouterResetUrl);
		events.stream().forEach(e -> e.setEventData(Config.GprsRouterResetUrl, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyChargepointFknMeternameChanged(String value) {
		reports.put("chargepoint.fkn.metername", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointFknMetername);
		events.stream().forEach(e -> e.setEventData(Config.ChargepointFknMetername, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcpp15EndpointLocationChanged(String value) {
		reports.put("ocpp.15.endpoint.location", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp15EndpointLocation);
		events.stream().forEach(e -> e.setEventData(Config.Ocpp15EndpointLocation, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppConfigurationKeysWhitelistChanged(String value) {
		reports.put("ocpp.configuration.keys.whitelist", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppConfigurationKeysWhitelist);
		events.stream().forEach(e -> e.setEventData(Config.OcppConfigurationKeysWhitelist, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyChargepointPhaseConnectorChanged(int index1, String value) {
		// The index is put in place of the placeholder in the key. For example, index1 = 2 gives
		// "chargepoint.phase.connector.2".
		reports.put("chargepoint.phase.connector.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointPhaseConnector);
		// Indexed settings pass the index as the only element of the event data. For example,
		// index1 = 2 gives [2]. If two indexes of this setting change before the queue is read,
		// the set holds the event once, and each setEventData call is made on that same instance.
		events.stream().forEach(e -> e.setEventData(Config.ChargepointPhaseConnector, new ArrayList<Object>(){{ add(index1); }}));
		this.events.addAll(events);
	}

	@Override
	public void notifyChargepointFknMeterConnectoridChanged(String value) {
		reports.put("chargepoint.fkn.meter.connectorid", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointFknMeterConnectorid);
		events.stream().forEach(e -> e.setEventData(Config.ChargepointFknMeterConnectorid, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltCheckSamplesChanged(String value) {
		reports.put("sensor.tilt.check.samples", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltCheckSamples);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltCheckSamples, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltCheckIntervalChanged(String value) {
		reports.put("sensor.tilt.check.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltCheckInterval);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltCheckInterval, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltDeltaPhyChanged(String value) {
		reports.put("sensor.tilt.delta.phy", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltDeltaPhy);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltDeltaPhy, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltDeltaThetaChanged(String value) {
		reports.put("sensor.tilt.delta.theta", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltDeltaTheta);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltDeltaTheta, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltOffsetPhiChanged(String value) {
		reports.put("sensor.tilt.offset.phi", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltOffsetPhi);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltOffsetPhi, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltOffsetThetaChanged(String value) {
		reports.put("sensor.tilt.offset.theta", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltOffsetTheta);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltOffsetTheta, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyContactorProtectMultiChanged(int index1, String value) {
		// Same substitution as the other indexed settings. For example, index1 = 3 gives
		// "ContactorProtect.3".
		reports.put("ContactorProtect.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ContactorProtectMulti);
		// The event data is the index alone, as [index1]. It does not include the value.
		events.stream().forEach(e -> e.setEventData(Config.ContactorProtectMulti, new ArrayList<Object>(){{ add(index1); }}));
		this.events.addAll(events);
	}

	@Override
	public void notifyDriverMaxPowerChanged(String value) {
		reports.put("driver.max.power", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.DriverMaxPower);
		events.stream().forEach(e -> e.setEventData(Config.DriverMaxPower, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyChargepointFknSendIntervalChanged(String value) {
		reports.put("chargepoint.fkn.send.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointFknSendInterval);
		events.stream().forEach(e -> e.setEventData(Config.ChargepointFknSendInterval, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyXmodemTimeoutChanged(String value) {
		reports.put("xmodem.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.XmodemTimeout);
		events.stream().forEach(e -> e.setEventData(Config.XmodemTimeout, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyStorageMinimumFreeMbChanged(String value) {
		reports.put("storage.minimum.free.mb", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.StorageMinimumFreeMb);
		events.stream().forEach(e -> e.setEventData(Config.StorageMinimumFreeMb, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyGprsRouterUseChanged(String value) {
		reports.put("gprs.router.use", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.GprsRouterUse);
		events.stream().forEach(e -> e.setEventData(Config.GprsRouterUse, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyUseFrenchSchukoChanged(String value) {
		reports.put("UseFrenchSchuko", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.UseFrenchSchuko);
		events.stream().forEach(e -> e.setEventData(Config.UseFrenchSchuko, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppWsaEnabledChanged(String value) {
		reports.put("ocpp.wsa.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppWsaEnabled);
		events.stream().forEach(e -> e.setEventData(Config.OcppWsaEnabled, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppWsaRequiredChanged(String value) {
		reports.put("ocpp.wsa.required", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppWsaRequired);
		events.stream().forEach(e -> e.setEventData(Config.OcppWsaRequired, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyFakeClockChanged(String value) {
		reports.put("fake.clock", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.FakeClock);
		events.stream().forEach(e -> e.setEventData(Config.FakeClock, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyRaspberrySerialChanged(String value) {
		reports.put("raspberry.serial", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.RaspberrySerial);
		events.stream().forEach(e -> e.setEventData(Config.RaspberrySerial, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltEnabledChanged(String value) {
		reports.put("sensor.tilt.enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltEnabled);
		events.stream().forEach(e -> e.setEventData(Config.SensorTiltEnabled, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(String value) {
		reports.put("ocpp.16.compliance.disallow.unlock.as.stoptx", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp16ComplianceDisallowUnlockAsStoptx);
		events.stream().forEach(e -> e.setEventData(Config.Ocpp16ComplianceDisallowUnlockAsStoptx, new ArrayList<Object>(){}));
		this.events.addAll(events);
	}

	@Override
	public void notifyConnectorEvccDiodeCheckMultiChanged(int index1, String value) {
		// The index sits in the middle of the key. For example, index1 = 1 gives
		// "connector.evcc.1.diode.check".
		reports.put("connector.evcc.${1}.diode.check".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccDiodeCheckMulti);
		// As with the other indexed settings, every index of this setting maps to the single
		// Config.ConnectorEvccDiodeCheckMulti lookup. Listeners tell indexes apart only by the
		// list element.
		events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccDiodeCheckMulti, new ArrayList<Object>(){{ add(index1); }}));
		this.events.addAll(events);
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


    @Override
    public void notifyApnUserChanged(String value) {
        // Every report in this class is built with obscured set to false, the password and
        // passphrase keys included.
        reports.put("network.username", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        // The listener set is taken from the manager on each call, so a listener registered
        // between two changes is picked up by the later one.
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ApnUser);
        // Event data is set on the listener right away, not at flush time, so a listener that is
        // later notified of another config carries the data of whichever config reached it last.
        // Configs without an index pass an empty list.
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ApnUser, new ArrayList<Object>() {
        }));
        // Adding to a set means a listener already queued by an earlier change is not queued
        // twice.
        this.events.addAll(events);
    }

    @Override
    public void notifyApnPasswordChanged(String value) {
        reports.put("network.password", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, true));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ApnPassword);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ApnPassword, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkSerialDeviceChanged(String value) {
        reports.put("network.serialDevice", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkSerialDevice);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkSerialDevice, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBaudrateChanged(String value) {
        reports.put("network.baudrate", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBaudrate);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBaudrate, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkUsePeerDNSChanged(String value) {
        reports.put("network.usepeerdns", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkUsePeerDNS);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkUsePeerDNS, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEth0TypeChanged(String value) {
        reports.put("network.eth0.type", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEth0Type);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEth0Type, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkAddressChanged(String value) {
        reports.put("network.address", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkAddress);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkAddress, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkPrivateStaticIpChanged(String value) {
        reports.put("network.privateStaticIp", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkPrivateStaticIp);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkPrivateStaticIp, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    /**
     * Indexed variant: the index goes into the report key and into the event data, so listeners
     * can tell which entry changed.
     */
    @Override
    public void notifyNetworkPrivateStaticIpMultiChanged(int index1, String value) {
        // The placeholder is swapped for the decimal index, e.g. index1 = 2 gives the key
        // "network.privateStaticIp.2". Each index is kept as its own pending report.
        reports.put("network.privateStaticIp.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkPrivateStaticIpMulti);
        // Event data carries the boxed index as the only element, e.g. [2] for index1 = 2.
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkPrivateStaticIpMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkAddressMultiChanged(int index1, String value) {
        // Same key scheme as the other indexed methods, e.g. index1 = 0 gives "network.address.0",
        // which is stored apart from the plain "network.address" key.
        reports.put("network.address.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkAddressMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkAddressMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkGatewayMultiChanged(int index1, String value) {
        // Gateway entries per index use "network.gateway.N", apart from the single
        // "network.gateway" key.
        reports.put("network.gateway.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkGatewayMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkGatewayMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetmaskMultiChanged(int index1, String value) {
        // Netmask entries per index use "network.netmask.N", apart from the single
        // "network.netmask" key.
        reports.put("network.netmask.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetmaskMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetmaskMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetworkMultiChanged(int index1, String value) {
        // Network entries per index use "network.network.N", apart from the single
        // "network.network" key.
        reports.put("network.network.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetworkMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetworkMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBroadcastMultiChanged(int index1, String value) {
        // Broadcast entries per index use "network.broadcast.N", apart from the single
        // "network.broadcast" key.
        reports.put("network.broadcast.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBroadcastMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBroadcastMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkGatewayChanged(String value) {
        reports.put("network.gateway", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkGateway);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkGateway, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetworkChanged(String value) {
        reports.put("network.network", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetwork);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetwork, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBroadcastChanged(String value) {
        reports.put("network.broadcast", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBroadcast);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBroadcast, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetmaskChanged(String value) {
        reports.put("network.netmask", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetmask);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetmask, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPDEnabledChanged(String value) {
        reports.put("network.dhcpd.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPDEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPDEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEth0DHCPEnabledChanged(String value) {
        reports.put("network.eth0.dhcp.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEth0DHCPEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEth0DHCPEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPEnabledChanged(String value) {
        reports.put("network.dhcp.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPRangeChanged(int index1, String value) {
        // DHCP range entries are kept per index, e.g. index1 = 1 gives "network.dhcp.range.1".
        // There is no key for the range without an index.
        reports.put("network.dhcp.range.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPRange);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPRange, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPDefaultLeaseTimeChanged(String value) {
        reports.put("network.dhcp.default.lease.time", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPDefaultLeaseTime);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPDefaultLeaseTime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPMaxLeaseTimeChanged(String value) {
        reports.put("network.dhcp.max.lease.time", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPMaxLeaseTime);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPMaxLeaseTime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEthDeviceChanged(String value) {
        reports.put("network.eth.device", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEthDevice);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEthDevice, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDomainNameChanged(String value) {
        reports.put("network.domainname", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDomainName);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDomainName, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0SSIDChanged(String value) {
        reports.put("network.wifi0.ssid", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0SSID);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0SSID, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1SSIDChanged(String value) {
        reports.put("network.wifi1.ssid", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1SSID);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1SSID, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0PassphraseChanged(String value) {
        reports.put("network.wifi0.passphrase", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, true));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0Passphrase);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0Passphrase, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1PassphraseChanged(String value) {
        reports.put("network.wifi1.passphrase", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, true));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1Passphrase);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1Passphrase, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0SSIDHiddenChanged(String value) {
        reports.put("network.wifi0.ssid.hidden", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0SSIDHidden);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0SSIDHidden, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0PrivateStaticIpChanged(String value) {
        reports.put("network.wifi0.privateStaticIp", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0PrivateStaticIp);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0PrivateStaticIp, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0NetmaskChanged(String value) {
        reports.put("network.wifi0.netmask", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0Netmask);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0Netmask, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1StationEnabledChanged(String value) {
        reports.put("network.wifi1.station.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1StationEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1StationEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1SecurityChanged(String value) {
        reports.put("network.wifi1.security", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1Security);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1Security, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkMapICCIDAPNChanged(String value) {
        // Last of the network profile keys. Every report in this class is filed under the
        // NETWORKPROFILE component.
        reports.put("network.map.iccid.apn", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkMapICCIDAPN);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkMapICCIDAPN, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }
}
