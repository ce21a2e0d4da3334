package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects setting changes instead of passing them straight on. Each notify method records the new
 * value under its setting key, and stores the listeners registered with the wrapped manager for
 * that setting in one set. Later code can then act on the whole batch at once. Every override here
 * follows the same three steps, so a new setting should copy one of them exactly.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

	/**
	 * Holds one pending change: the new value as received, which component it belongs to, and
	 * whether the value must be hidden when shown. Every method in this class builds it with the
	 * config-profile component and obscured set to false.
	 */
	private class ConfigChangeReport
	{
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

	/**
	 * Supplies the listeners for each setting. It is only read here: the notifier asks it for
	 * listeners and never registers or removes any itself.
	 */
	private final SettingsEventsManager manager;

	/**
	 * A concurrent key set, so notify calls from several threads can add listeners without extra
	 * locking. Because it is a set, a listener that cares about several changed settings is stored
	 * once, not once per setting.
	 */
	private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

	/**
	 * Keyed by the setting's config key, so a second change to the same key replaces the first and
	 * only the latest value stays pending. Indexed settings get one entry per index, because the
	 * index is part of the key.
	 */
	private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

	/**
	 * Records the value, then tags each listener with the setting that changed before queueing it.
	 * The tag is set on the shared listener object itself. If the same listener is tagged again by
	 * a later notify call before the batch is handled, the later setting and data replace the
	 * earlier ones.
	 */
	@Override
	public void notifyTransactionLedTransactionChanged(String value) {
		reports.put("transaction.led.transaction", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedTransaction);
		// The empty anonymous list means this setting has no index to pass. Listeners get an empty
		// list, never null.
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedTransaction, new ArrayList<Object>()
		{
			{

			}
		}));
		// Runs after tagging, so any listener in the pending set already carries its event data.
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedReservedChanged(String value) {
		reports.put("transaction.led.reserved", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedReserved);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedReserved, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedWaitingForCableChanged(String value) {
		reports.put("transaction.led.waiting.for.cable", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedWaitingForCable);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedWaitingForCable, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedIdleChanged(String value) {
		reports.put("transaction.led.idle", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedIdle);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedIdle, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVPluggedInChanged(String value) {
		reports.put("transaction.led.ev.plugged.in", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVPluggedIn);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVPluggedIn, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedErrorChanged(String value) {
		reports.put("transaction.led.error", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedError);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedError, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedRestartChanged(String value) {
		reports.put("transaction.led.restart", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedRestart);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedRestart, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedUpgradeChanged(String value) {
		reports.put("transaction.led.upgrade", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedUpgrade);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedUpgrade, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedAuthorizeBlink1Changed(String value) {
		reports.put("transaction.led.authorize.blink1", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedAuthorizeBlink1);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedAuthorizeBlink1, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedAuthorizeBlink2Changed(String value) {
		reports.put("transaction.led.authorize.blink2", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedAuthorizeBlink2);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedAuthorizeBlink2, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVPendingChanged(String value) {
		reports.put("transaction.led.ev.pending", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVPending);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVPending, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedEVSEPendingChanged(String value) {
		reports.put("transaction.led.evse.pending", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedEVSEPending);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedEVSEPending, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTransactionLedChargingChanged(String value) {
		reports.put("transaction.led.charging", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TransactionLedCharging);
		events.stream().forEach(e -> e.setEventData(Config.TransactionLedCharging, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Indexed variant: the index is put into the config key and also handed to listeners. For
	 * example, index1 = 2 gives the key "izivia.extension.door.please.open.init.2" and the event
	 * data [2]. Calls with different indexes keep separate report entries, but they still tag the
	 * same listeners, so only the last index set is visible on each listener.
	 */
	@Override
	public void notifyIziviaExtensionDoorPleaseOpenInitChanged(final int index1, String value) {
		// The "${1}" placeholder is swapped for the decimal index by plain text replacement, so a
		// negative index gives a key such as "...init.-1". No range check is made here.
		reports.put("izivia.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseOpenInit);
		// The list is an anonymous ArrayList subclass whose initializer adds the captured index.
		// index1 is final so that both the lambda and the initializer can use it. Each listener
		// gets its own new list holding one Integer.
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseOpenInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseOpenInitChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.open.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseOpenInit);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseOpenInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseOpenEndChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseOpenEnd);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseOpenEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseOpenEndChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.open.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseOpenEnd);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseOpenEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseCloseInitChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseCloseInit);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseCloseInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseCloseInitChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.close.init.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseCloseInit);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseCloseInit, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseCloseEndChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseCloseEnd);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseCloseEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseCloseEndChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.close.end.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseCloseEnd);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseCloseEnd, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionDoorPleaseUnplugChanged(final int index1, String value) {
		reports.put("izivia.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorPleaseUnplug);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorPleaseUnplug, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorPleaseUnplugChanged(final int index1, String value) {
		reports.put("nexans.extension.door.please.unplug.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorPleaseUnplug);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorPleaseUnplug, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Not indexed, unlike the door prompt settings above. Listeners get an empty list, and one
	 * report key covers the whole setting.
	 */
	@Override
	public void notifyIziviaExtensionDoorCloseTimeoutChanged(String value) {
		reports.put("izivia.extension.door.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionDoorCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionDoorCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionDoorCloseTimeoutChanged(String value) {
		reports.put("nexans.extension.door.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionDoorCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionDoorCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIziviaExtensionUnplugCloseTimeoutChanged(String value) {
		reports.put("izivia.extension.unplug.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IziviaExtensionUnplugCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.IziviaExtensionUnplugCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifyNexansExtensionUnplugCloseTimeoutChanged(String value) {
		reports.put("nexans.extension.unplug.close.timeout", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.NexansExtensionUnplugCloseTimeout);
		events.stream().forEach(e -> e.setEventData(Config.NexansExtensionUnplugCloseTimeout, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Here the index sits in the middle of the key, not at the end. For example, index1 = 1 gives
	 * "connector.evcc.1.modbus.address". Listeners get [1].
	 */
	@Override
	public void notifyConnectorEvccModbusAddressMultiChanged(final int index1, String value) {
		reports.put("connector.evcc.${1}.modbus.address".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ConnectorEvccModbusAddressMulti);
		events.stream().forEach(e -> e.setEventData(Config.ConnectorEvccModbusAddressMulti, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Per-connector limit. The index ends the key, for example
	 * "chargepoint.max.amp.per.phase.soft.connector.3", and is also passed to listeners as [3].
	 */
	@Override
	public void notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(final int index1, String value) {
		reports.put("chargepoint.max.amp.per.phase.soft.connector.${1}".replace("${1}",String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ChargepointMaxAmpPerPhaseSoftConnector);
		events.stream().forEach(e -> e.setEventData(Config.ChargepointMaxAmpPerPhaseSoftConnector, new ArrayList<Object>()
		{
			{
				add(index1);
			}
		}));
		this.events.addAll(events);
	}

	/**
	 * The stored key has an extra "limit" segment that the method and Config names lack:
	 * "smart.external.limit.hysteresis.ramp.up.step.time.seconds". Code that looks up pending
	 * reports must use this exact string.
	 */
	@Override
	public void notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(String value) {
		reports.put("smart.external.limit.hysteresis.ramp.up.step.time.seconds", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalHysteresisRampUpStepTimeSeconds);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalHysteresisRampUpStepTimeSeconds, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitTargetCurrentWhenIdleChanged(String value) {
		reports.put("smart.external.limit.target.current.when.idle", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitTargetCurrentWhenIdle);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitTargetCurrentWhenIdle, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitTraceLogChanged(String value) {
		reports.put("smart.external.limit.trace.log", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitTraceLog);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitTraceLog, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * The key repeats "limit" ("smart.external.limit.limit.power") because the setting name itself
	 * begins with "limit". Lookups must match it as written.
	 */
	@Override
	public void notifySmartExternalLimitLimitPowerChanged(String value) {
		reports.put("smart.external.limit.limit.power", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitPower);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitPower, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

	/**
	 * Same doubled "limit" segment as the power setting. The key is
	 * "smart.external.limit.limit.current".
	 */
	@Override
	public void notifySmartExternalLimitLimitCurrentChanged(String value) {
		reports.put("smart.external.limit.limit.current", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE, false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitLimitCurrent);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitLimitCurrent, new ArrayList<Object>()
		{
			{

			}
		}));
		this.events.addAll(events);
	}

}
