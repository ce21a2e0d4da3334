package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delays settings change notifications: each notify method records a change report for its
 * configuration key and queues the events registered for it at the wrapped manager.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * Snapshot of one changed setting: the new value as given, the component it belongs to, and
     * whether the value must be hidden. All fields are final, so a report never changes after it
     * is stored.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        /**
         * Value is stored as passed, including null. No check is made here.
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
     * Wrapped manager that owns the event registrations. Each notify method queries it for the
     * events tied to one Config constant and never fires them through it here.
     */
    private final SettingsEventsManager manager;

    /**
     * Pending events collected across all notify methods. A concurrent set lets notify methods run
     * from several threads without external locking. However, the report put and the event add in
     * one method are separate steps, not one atomic step.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

    /**
     * Holds the latest change report per configuration key string. A second notify for the same
     * key replaces the first report, so only the newest value is kept. For example, two time zone
     * changes in a row leave one "time.zone" entry holding the second value.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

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

}
