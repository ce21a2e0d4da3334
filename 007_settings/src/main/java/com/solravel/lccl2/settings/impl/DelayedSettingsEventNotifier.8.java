package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects settings changes instead of passing them straight on. Each notify method records the
 * new value as a report and gathers the listener events that the wrapped manager holds for that
 * setting. Both are kept in this object, so the work is deferred rather than done inside the
 * notify call.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * The manager that owns the listener registrations. It is only queried here, through
     * getEvents, and is never notified directly from these methods.
     */
    private final SettingsEventsManager manager;
    /**
     * Concurrent key set, so notify methods may run on several threads while events accumulate.
     * Because it is a set, an event returned for several settings, or for the same setting twice,
     * is held once. Its event data is then whatever the last setEventData call wrote.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

    /**
     * Keyed by the dotted settings name. A second change to the same setting replaces the first
     * report, so only the latest value per key is kept, while the event set keeps growing. The map
     * is concurrent, so null keys or values cannot be stored. A null new value makes the put fail,
     * even though the report object itself would accept one.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Immutable snapshot of one change: the new value as text, the component it belongs to, and
     * whether the value is to be hidden. It is an inner class rather than a static one, so each
     * report also keeps a reference to this notifier.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        /**
         * Every notify method below passes false here, so no report made in this class is marked
         * as hidden. This includes the SSL and authentication settings.
         */
        private final boolean obscured;

        /**
         * Fields are final and set once, so a report cannot change after it is put in the map.
         * Readers on other threads see the value that was passed in.
         */
        public ConfigChangeReport(final String value, final SettingsComponent component, final boolean obscured) {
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

}
