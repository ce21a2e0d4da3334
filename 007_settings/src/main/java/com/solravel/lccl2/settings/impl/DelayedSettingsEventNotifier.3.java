package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Records each changed setting as a report and collects the events registered for it
 * on the wrapped manager, so that they can be delivered later.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    private final SettingsEventsManager manager;
    /**
     * Concurrent key set, so notify calls from several threads can add at the same time. Being a
     * set, an event registered for several settings is held only once, however many of those
     * settings change.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the setting's key string, one report per key. A second change to the same key
     * replaces the earlier report, so only the latest value is kept.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Snapshot of one changed setting: its new value as a string, the component it belongs to and
     * whether it is obscured. All fields are final, so a report never changes after it is stored.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        /**
         * Every notify method in this class passes CONFIGPROFILE and obscured = false.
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
}
