package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects settings changes instead of passing them on at once. Each notify method records the new
 * value under its setting key and gathers the events that the wrapped manager has registered for
 * that setting. The gathered events sit in this object's own set, and nothing in these methods
 * fires them.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * The manager whose registered events are looked up for each changed setting. The events are
     * only collected here, never handed back to it.
     */
    private final SettingsEventsManager manager;

    /**
     * One pending change: the new value as a string, the component it belongs to, and whether the
     * value should be hidden. Every report created in this class uses CONFIGPROFILE and obscured
     * false.
     */
    private class ConfigChangeReport {

        private final String value;

        private final SettingsComponent component;

        private final boolean obscured;

        /**
         * The value is stored as given, including null. This class does no parsing or validation.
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
     * A concurrent key set, so notify calls from several threads can add at the same time. An
     * event that is registered for more than one changed setting is kept once, by its equals and
     * hashCode.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

    /**
     * Keyed by the setting name, so a second change to the same setting before the reports are
     * used replaces the first value. Only the latest value per key is kept. ConcurrentHashMap
     * rejects null keys and values, and every key and report created here is non-null.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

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

    
}
