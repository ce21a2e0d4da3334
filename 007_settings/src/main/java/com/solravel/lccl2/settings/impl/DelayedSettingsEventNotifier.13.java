package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Each change notifier records the new value of its configuration key and collects the
 * matching settings events from the wrapped manager.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    private final SettingsEventsManager manager;
    /**
     * Concurrent set, so a listener reached through several keys is held once, going by its
     * equals/hashCode, and notifiers may run on different threads without external locking.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the configuration key string, not the Config constant. A later change to the same
     * key replaces the earlier report, so only the last value per key is kept. ConcurrentHashMap
     * rejects null keys, but a null value inside a report is allowed.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Immutable snapshot of one change: the new raw string value, the component it belongs to and
     * whether the value should be hidden when shown. Every notifier here passes CONFIGPROFILE and
     * obscured = false.
     */
    private class ConfigChangeReport {

        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        /**
         * value is stored as given, including null or an empty string; no parsing or validation
         * happens here.
         */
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

}
