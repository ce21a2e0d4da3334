package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notification handlers that record a config change report and queue the events registered
 * for that setting.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager{
    private final SettingsEventsManager manager;
    /**
     * Set semantics: an event registered for several settings, or hit twice, is queued only once.
     * That single entry carries whatever data the most recent handler set on it.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the setting's key string, so a second change to the same setting replaces the
     * earlier report (last write wins). A null value is allowed here, because it is stored inside
     * the report and the map itself never holds null.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * One recorded change: the raw value, the component it belongs to, and whether the value
     * should be hidden when the report is shown.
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
        // Recorded with obscured = false, like every other report in this class.
        reports.put("admin.web.landing.tnm.secured.password", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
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
        reports.put("admin.web.secured.password", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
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

}
