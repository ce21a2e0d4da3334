package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notify methods record each config change and collect the matching events of the wrapped manager.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {
    /**
     * Wrapped manager whose getEvents supplies the listeners for each changed setting. Its events
     * are collected here rather than fired at once.
     */
    private final SettingsEventsManager manager;
    /**
     * Concurrent set of events collected from all notify calls. An event returned for several
     * changes is held once, so any later consumer sees it a single time.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Latest report per setting key. ConcurrentHashMap.put replaces any earlier entry, so a
     * setting changed twice keeps only its last value. The value itself may be null because the
     * map stores the report object, not the string.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Snapshot of one change: the new value as given, the component it belongs to, and whether the
     * value is flagged as obscured. Every notify method here builds it with CONFIGPROFILE and
     * obscured set to false.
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
}
