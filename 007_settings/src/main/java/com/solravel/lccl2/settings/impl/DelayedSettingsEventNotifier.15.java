package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records changed settings values and queues the events they trigger for later delivery.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

	/**
	 * Source of the event subscriptions. Each notify method only asks it which events listen to a
	 * setting and never fires anything through it.
	 */
	private final SettingsEventsManager manager;
	/**
	 * Concurrent key set, so notify methods may run on several threads. An event triggered by
	 * several settings, or by the same setting twice, is queued once.
	 */
	private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

	/**
	 * Keyed by the setting's key string, so a later change to the same key replaces the earlier
	 * report; only the last value is kept. Indexed settings get one entry per index.
	 */
	private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

	/**
	 * One recorded change: the new value, the component it belongs to, and whether the value
	 * should be hidden when shown.
	 */
	private class ConfigChangeReport {
		private final String value;
		private final SettingsComponent component;
		/**
		 * Every notify method in this class passes false here and CONFIGPROFILE as the component.
		 */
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

}
