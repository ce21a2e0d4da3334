package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects settings changes instead of firing them at once: each notify call records a report and
 * gathers the affected listeners, so one delivery pass can later run over everything changed in a
 * batch. It extends SettingsEventsManager so callers can use it wherever the immediate manager is
 * expected.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {
    /**
     * Used only to look up which listeners subscribe to a given Config key; the shown methods
     * never notify it of anything.
     */
    private final SettingsEventsManager manager;
    /**
     * A concurrent key set, so a listener subscribed to several changed keys is held once, and
     * notify calls from different threads can add to it without outside locking.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the settings name string, so a second change to the same setting before delivery
     * replaces the first report: only the latest value per key is kept. ConcurrentHashMap rejects
     * null keys and values, and every key here is a non-null literal.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Immutable record of one pending change: the new value as a string, the component it belongs
     * to, and whether the value should be hidden when shown. An inner (non-static) class, so each
     * instance holds a reference to its enclosing notifier.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        /**
         * A null value is accepted here without complaint.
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
}
