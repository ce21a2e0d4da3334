package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Records configuration change reports and queues the settings events that
 * are registered at the wrapped manager, for the smart master, local smart
 * and OCPP related settings.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

	/**
	 * Latest change report per setting key; a second change to the same key replaces the first.
	 * Keys and values are never null here, which ConcurrentHashMap requires.
	 */
	private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();
	/**
	 * Events waiting to be fired. Being a set, an event object registered for several settings is
	 * queued only once, however many changes arrive.
	 */
	private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

	/**
	 * Source of the registered events per setting. The event objects it returns are shared, not
	 * copies, so setting their data here changes what any holder of them sees.
	 */
	private final SettingsEventsManager manager;

	/**
	 * Same three-step shape as every notify method in this class: record the report, stamp the
	 * setting's events with their data, then queue them. The data is stamped before queuing so
	 * nothing is queued without it.
	 */
	@Override
	public void notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(final String value) {
		// The component is always CONFIGPROFILE and obscured always false for every report this
		// class records.
		reports.put("ocpp.min.wait.between.retry.reconnect.procedure", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		// This local set hides the field of the same name, which is why the queue is reached
		// through this.events below.
		final Set<ISettingsEvent> events = manager.getEvents(Config.OcppMinWaitBetweenRetryReconnectProcedure);
		// An empty set from the manager leaves the report recorded but queues nothing.
		events.stream().forEach(e -> {
			// A setting without an index gets an empty argument list.
			e.setEventData(Config.OcppMinWaitBetweenRetryReconnectProcedure,
					new ArrayList<Object>() {
					});
		});
		// If this event is already queued for another setting, it stays queued once, and its data
		// is now the data set just above.
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppUseBootToCheckOnlineChanged(final String value) {
		reports.put("ocpp.use.boot.to.check.online", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.OcppUseBootToCheckOnline);
		events.stream().forEach(e -> {
			e.setEventData(Config.OcppUseBootToCheckOnline,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySensorTiltedNormalOpenChanged(final String value) {
		reports.put("sensor.tilted.normal.open", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SensorTiltedNormalOpen);
		events.stream().forEach(e -> {
			e.setEventData(Config.SensorTiltedNormalOpen,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortCheckParentgroupOcppChanged(final String value) {
		reports.put("auth.abort.check.parentgroup.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortCheckParentgroupOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortCheckParentgroupOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortUseGroupChanged(final String value) {
		reports.put("auth.abort.use.group", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortUseGroup);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortUseGroup,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifyAuthAbortUseParentChanged(final String value) {
		reports.put("auth.abort.use.parent", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.AuthAbortUseParent);
		events.stream().forEach(e -> {
			e.setEventData(Config.AuthAbortUseParent,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterIdChanged(final String value) {
		reports.put("smart.master.id", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterId);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterId,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterOcppChanged(final String value) {
		reports.put("smart.master.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalSlaveOcppChanged(final String value) {
		reports.put("smart.local.slave.ocpp", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalSlaveOcpp);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalSlaveOcpp,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalNetworkDeviceChanged(final String value) {
		reports.put("smart.local.network.device", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalNetworkDevice);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalNetworkDevice,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCableLimitCurrentChanged(final String value) {
		reports.put("smart.local.cable.limit.current", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCableLimitCurrent);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCableLimitCurrent,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCableLimitPhaseChanged(final String value) {
		reports.put("smart.local.cable.limit.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCableLimitPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCableLimitPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalCablePhaserotationChanged(final String value) {
		reports.put("smart.local.cable.phaserotation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalCablePhaserotation);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalCablePhaserotation,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalRecalculateIntervalChanged(final String value) {
		reports.put("smart.local.recalculate.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalRecalculateInterval);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartLocalRecalculateInterval,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpCurrentMaxChanged(final String value) {
		reports.put("smart.master.def.cp.current.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpCurrentMax,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpPhaseChanged(final String value) {
		reports.put("smart.master.def.cp.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpPhaseOffsetChanged(final String value) {
		reports.put("smart.master.def.cp.phaseOffset", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpPhaseOffset,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpHeartbeatChanged(final String value) {
		reports.put("smart.master.def.cp.heartbeat", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpHeartbeat);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpHeartbeat,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefCpConnectorsChanged(final String value) {
		reports.put("smart.master.def.cp.connectors", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefCpConnectors);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefCpConnectors,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConCurrentMaxChanged(final String value) {
		reports.put("smart.master.def.con.current.max", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConCurrentMax,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhaseChanged(final String value) {
		reports.put("smart.master.def.con.phase", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhase,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhaseOffsetChanged(final String value) {
		reports.put("smart.master.def.con.phaseOffset", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhaseOffset,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterDefConPhasesSupportedChanged(final String value) {
		reports.put("smart.master.def.con.phases.supported", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterDefConPhasesSupported);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterDefConPhasesSupported,
					new ArrayList<Object>() {
					});
		});
		this.events.addAll(events);
	}

	/**
	 * Indexed setting: index1 picks the charge point entry, both in the report key and in the
	 * event data.
	 */
	@Override
	public void notifySmartMasterCpsConnectorsChanged(final String index1,
			final String value) {
		// The placeholder is filled by plain text replacement. For example, index1 "cp7" gives
		// "smart.master.cps.cp7.connectors". A null index1 throws a NullPointerException from
		// String.replace before anything is recorded.
		reports.put("smart.master.cps.${1}.connectors".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConnectors);
		events.stream().forEach(e -> {
			// The argument list holds index1 alone, so a listener can tell which charge point
			// changed.
			e.setEventData(Config.SmartMasterCpsConnectors,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsBootStateChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.boot.state".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsBootState);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsBootState,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsFromChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.from".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsFrom);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsFrom,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsOcppTypeChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.ocpp.type".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsOcppType);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsOcppType,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsCurrentMaxChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.current.max".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsCurrentMax);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsCurrentMax,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsPhaseChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.phase".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsPhase,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsPhaseOffsetChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.phaseOffset".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsPhaseOffset,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsHeartbeatChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.heartbeat".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsHeartbeat);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsHeartbeat,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsEnoExtensionsChanged(final String index1,
			final String value) {
		reports.put("smart.master.cps.${1}.eno.extensions".replace("${1}", index1), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsEnoExtensions);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsEnoExtensions,
					new ArrayList<Object>() {
						{
							add(index1);
						}
					});
		});
		this.events.addAll(events);
	}

	/**
	 * Two-level indexed setting: index1 is the charge point entry and index2 is the connector
	 * number under it.
	 */
	@Override
	public void notifySmartMasterCpsConCurrentMaxChanged(final String index1,
			final int index2, final String value) {
		// index1 is filled first, then index2 as its decimal text. For example, index1 "2" and
		// index2 3 give "smart.master.cps.2.3.current.max". A negative index2 keeps its minus
		// sign, as in "smart.master.cps.2.-1.current.max".
		reports.put("smart.master.cps.${1}.${2}.current.max".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConCurrentMax);
		events.stream().forEach(e -> {
			// The data order is index1 then index2. Listeners read them by position, so that order
			// must match the one used by the matching phase and phase offset methods.
			e.setEventData(Config.SmartMasterCpsConCurrentMax,
					new ArrayList<Object>() {
						{
							add(index1);
							// The int is boxed to an Integer here, while in the report key it
							// appears as text. Listeners get a number, not a String.
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsConPhaseChanged(final String index1,
			final int index2, final String value) {
		// The key and argument layout are the same as for the connector current maximum. Only the
		// suffix differs.
		reports.put("smart.master.cps.${1}.${2}.phase".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConPhase);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsConPhase,
					new ArrayList<Object>() {
						{
							add(index1);
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

	@Override
	public void notifySmartMasterCpsConPhaseOffsetChanged(final String index1,
			final int index2, final String value) {
		// The suffix keeps the camel case "phaseOffset", just like the unindexed phase offset
		// keys, so lookups must use that exact spelling.
		reports.put("smart.master.cps.${1}.${2}.phaseOffset".replace("${1}", index1).replace("${2}", String.valueOf(index2)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));

		final Set<ISettingsEvent> events = manager.getEvents(Config.SmartMasterCpsConPhaseOffset);
		events.stream().forEach(e -> {
			e.setEventData(Config.SmartMasterCpsConPhaseOffset,
					new ArrayList<Object>() {
						{
							add(index1);
							add(index2);
						}
					});
		});
		this.events.addAll(events);
	}

	/**
	 * Immutable record of one configuration change: the new value as text, the component it
	 * belongs to, and whether the value is obscured.
	 */
	private class ConfigChangeReport {

		private final String value;
		private final SettingsComponent component;
		private final boolean obscured;

		/**
		 * The value is stored as given, null included. Only the map entry wrapping it has to be
		 * non-null.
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
}
