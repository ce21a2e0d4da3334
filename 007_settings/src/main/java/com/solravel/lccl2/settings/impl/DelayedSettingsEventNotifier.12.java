package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Buffers settings-change notifications instead of delivering them: each notify call records a
 * report keyed by the setting's property name and collects the events the wrapped manager has
 * registered for that setting. Nothing in this class dispatches the collected events, so whatever
 * drains them decides when delivery happens.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {
    /**
     * The wrapped manager is only used as a lookup for the events registered per Config entry.
     * Events are never fired through it here.
     */
    private final SettingsEventsManager manager;
    /**
     * A set, so an event registered for several settings, or notified twice, is held once. Being
     * concurrent, notify calls from different threads can add to it without external locking.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the resolved property name, so a later change to the same setting replaces the
     * earlier report. Only the last value per key survives until the reports are consumed.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();


    /**
     * Encapsulates a report related to a configuration change
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        /**
         * Every notify method in this class passes false. No report built here is marked obscured.
         */
        private final boolean obscured;

        /**
         * Instantiates a new Config change report
         *
         * @param value the value of the changed parameter
         */
        public ConfigChangeReport(String value, SettingsComponent component, boolean obscured) {
            this.value = value;
            this.component = component;
            this.obscured = obscured;
        }

        public String getValue() { return this.value; }


        public SettingsComponent getComponent() { return this.component; }

        public boolean isObscured() { return this.obscured; }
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
}
