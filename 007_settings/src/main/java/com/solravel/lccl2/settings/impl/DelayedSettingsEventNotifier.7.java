package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Change notifications for individual settings: each one records a report for the
 * changed value and queues the matching settings events.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

	/**
	 * Source of the registered events for each setting. Every notify method calls it, so it must
	 * be set before the first notification.
	 */
	private final SettingsEventsManager manager;

	/**
	 * Events waiting to be fired. Because this is a set, an event that several changed settings
	 * map to is held only once. Calling the same notify method twice also adds nothing new.
	 */
	private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();

	/**
	 * Latest report per setting key. A second change to the same key replaces the earlier report,
	 * so only the last value is kept.
	 */
	private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

	/**
	 * Snapshot of one change: the new value as a string, the component it belongs to, and whether
	 * the value should be shown obscured. All fields are final, so a report never changes after it
	 * is stored.
	 */
	private class ConfigChangeReport {

		private final String value;
		private final SettingsComponent component;
		/**
		 * Every notify method shown passes false here.
		 */
		private final boolean obscured;

		public ConfigChangeReport(String value, SettingsComponent component, boolean obscured) {
			this.value = value;
			this.component = component;
			this.obscured = obscured;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @return the component
		 */
		public SettingsComponent getComponent() {
			return component;
		}

		/**
		 * @return the obscured
		 */
		public boolean isObscured() {
			return obscured;
		}

	}

	/**
	 * All of the single-value notify methods below follow the same three steps. First they record
	 * the report, then they attach event data to each registered event, then they add those events
	 * to the pending set. Keeping the report step first means the value is stored even if no event
	 * is registered for the setting.
	 */
	@Override
	public void notifySmartExternalLimitModbusIntervalChanged(final String value) {
		// The string key is the settings name under which the value is reported. It is written out
		// by hand and is separate from the Config constant used below.
		reports.put("smart.external.limit.Modbus.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		// This local set shadows the field of the same name. The field is reached only through
		// this.events.
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitModbusInterval);
		// An empty list means the setting has no index arguments. The empty anonymous ArrayList
		// subclass holds nothing, so each event receives a fresh empty list.
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitModbusInterval,
				new ArrayList<Object>() {
				}));
		// Adds the manager's events to the pending set. Events already pending are not added
		// twice.
		this.events.addAll(events);
	}

	@Override
	public void notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(final String value) {
		reports.put("internal.network.dnsmasq.check.nameserver.override", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InternalNetworkDnsmasqChecktcpnameserverOverride);
		events.stream().forEach(e -> e.setEventData(Config.InternalNetworkDnsmasqChecktcpnameserverOverride,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyFtpConnKeepaliveNoopChanged(final String value) {
		reports.put("ftp.conn.keepalive.noop", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.FtpConnKeepaliveNoop);
		events.stream().forEach(e -> e.setEventData(Config.FtpConnKeepaliveNoop,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyDiagFtpUploadAllowRestartChanged(final String value) {
		reports.put("diag.ftp.upload.allow.restart", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.DiagFtpUploadAllowRestart);
		events.stream().forEach(e -> e.setEventData(Config.DiagFtpUploadAllowRestart,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppReconnectMaxretriesBeforeRebootChanged(final String value) {
		reports.put("ocpp.reconnect.maxretriesBeforeReboot", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppReconnectMaxretriesBeforeReboot);
		events.stream().forEach(e -> e.setEventData(Config.OcppReconnectMaxretriesBeforeReboot,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppMinWaitRebootReconnectProcedureChanged(final String value) {
		reports.put("ocpp.min.wait.reboot.reconnect.procedure", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppMinWaitRebootReconnectProcedure);
		events.stream().forEach(e -> e.setEventData(Config.OcppMinWaitRebootReconnectProcedure,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartLocalAuthorizationKeySourceChanged(final String value) {
		reports.put("smart.local.authorization.key.source", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartLocalAuthorizationKeySource);
		events.stream().forEach(e -> e.setEventData(Config.SmartLocalAuthorizationKeySource,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyInternalAlreadybootedOnceChanged(final String value) {
		reports.put("internal.alreadybootedOnce", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InternalAlreadybootedOnce);
		events.stream().forEach(e -> e.setEventData(Config.InternalAlreadybootedOnce,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyIgnoreAlreadybootedOnceChanged(final String value) {
		reports.put("ignore.alreadybootedOnce", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.IgnoreAlreadybootedOnce);
		events.stream().forEach(e -> e.setEventData(Config.IgnoreAlreadybootedOnce,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppReconnectRebootAfterChanged(final String value) {
		reports.put("ocpp.reconnect.reboot.after", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppReconnectRebootAfter);
		events.stream().forEach(e -> e.setEventData(Config.OcppReconnectRebootAfter,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppEthFallbackGprsTriesEthernetChanged(final String value) {
		reports.put("ocpp.eth.fallback.gprs.tries.ethernet", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppEthFallbackGprsTriesEthernet);
		events.stream().forEach(e -> e.setEventData(Config.OcppEthFallbackGprsTriesEthernet,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppError6maDCAsDCfaultDetectedChanged(final String value) {
		reports.put("ocpp.error.6maDC.as.DCfaultDetected", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppError6maDCAsDCfaultDetected);
		events.stream().forEach(e -> e.setEventData(Config.OcppError6maDCAsDCfaultDetected,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	/**
	 * This is the only indexed setting here. The index is used both in the report key and in the
	 * event data.
	 */
	@Override
	public void notifyOcpp15SpectreChanged(final int index1, final String value) {
		// The index is put into the key template. For example, index1 = 3 gives the key
		// "ocpp.15.spectre.3". Different indexes are stored as separate reports, while the same
		// index overwrites its own entry.
		reports.put("ocpp.15.spectre.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		// Events are looked up by the setting as a whole, not per index. The index reaches
		// listeners only through the event data.
		Set<ISettingsEvent> events = manager.getEvents(Config.Ocpp15Spectre);
		events.stream().forEach(e -> e.setEventData(Config.Ocpp15Spectre,
				new ArrayList<Object>() {
					{
						// The instance initializer builds a list of length one that holds the
						// index as an Integer. For example, index1 = 3 gives the list [3].
						this.add(Integer.valueOf(index1));
					}
				}));
		// If changes to two indexes reach the same event, that event is held only once in the
		// pending set. Its event data is whatever was set last.
		this.events.addAll(events);
	}

	@Override
	public void notifyOcppInternalAutodetectedVersionChanged(final String value) {
		reports.put("ocpp.internal.autodetected.version", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.OcppInternalAutodetectedVersion);
		events.stream().forEach(e -> e.setEventData(Config.OcppInternalAutodetectedVersion,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialPortChanged(final String value) {
		reports.put("screen.serial.port", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialPort);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialPort,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialBaudrateChanged(final String value) {
		reports.put("screen.serial.baudrate", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialBaudrate);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialBaudrate,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialMessageInfraProviderChanged(final String value) {
		reports.put("screen.serial.messageInfraProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialMessageInfraProvider);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialMessageInfraProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyScreenSerialMessageInfraProvider2Changed(final String value) {
		reports.put("screen.serial.messageInfraProvider2", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.ScreenSerialMessageInfraProvider2);
		events.stream().forEach(e -> e.setEventData(Config.ScreenSerialMessageInfraProvider2,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyChanged(final String value) {
		reports.put("javax.net.ssl.key", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKey);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKey,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslCertChanged(final String value) {
		reports.put("javax.net.ssl.cert", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslCert);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslCert,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySSLTrustManagerFactoryAlgorithmChanged(final String value) {
		reports.put("ssl.TrustManagerFactory.algorithm", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SSLTrustManagerFactoryAlgorithm);
		events.stream().forEach(e -> e.setEventData(Config.SSLTrustManagerFactoryAlgorithm,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySSLKeyManagerFactoryAlgorithmChanged(final String value) {
		reports.put("ssl.KeyManagerFactory.algorithm", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SSLKeyManagerFactoryAlgorithm);
		events.stream().forEach(e -> e.setEventData(Config.SSLKeyManagerFactoryAlgorithm,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	/**
	 * This follows the same pattern as the other notify methods. The obscured flag passed here is
	 * false, as it is for every other setting in this class.
	 */
	@Override
	public void notifyJavaxNetSslKeyPasswordChanged(final String value) {
		reports.put("javax.net.ssl.keyPassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyPassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyPassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreTypeChanged(final String value) {
		reports.put("javax.net.ssl.keyStoreType", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStoreType);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStoreType,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreProviderChanged(final String value) {
		reports.put("javax.net.ssl.keyStoreProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStoreProvider);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStoreProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStoreChanged(final String value) {
		reports.put("javax.net.ssl.keyStore", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStore);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStore,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslKeyStorePasswordChanged(final String value) {
		reports.put("javax.net.ssl.keyStorePassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslKeyStorePassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslKeyStorePassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyKeystoreImplementationChanged(final String value) {
		reports.put("keystore.implementation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.KeystoreImplementation);
		events.stream().forEach(e -> e.setEventData(Config.KeystoreImplementation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreTypeChanged(final String value) {
		reports.put("javax.net.ssl.trustStoreType", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStoreType);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStoreType,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreProviderChanged(final String value) {
		reports.put("javax.net.ssl.trustStoreProvider", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStoreProvider);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStoreProvider,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStoreChanged(final String value) {
		reports.put("javax.net.ssl.trustStore", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStore);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStore,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyJavaxNetSslTrustStorePasswordChanged(final String value) {
		reports.put("javax.net.ssl.trustStorePassword", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.JavaxNetSslTrustStorePassword);
		events.stream().forEach(e -> e.setEventData(Config.JavaxNetSslTrustStorePassword,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyTruststoreImplementationChanged(final String value) {
		reports.put("truststore.implementation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.TruststoreImplementation);
		events.stream().forEach(e -> e.setEventData(Config.TruststoreImplementation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifyInstallationMaxCurrentLowerBoundEnabledChanged(final String value) {
		reports.put("Installation-MaxCurrent-LowerBound-Enabled", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.InstallationMaxCurrentLowerBoundEnabled);
		events.stream().forEach(e -> e.setEventData(Config.InstallationMaxCurrentLowerBoundEnabled,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccVersionChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.version", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccVersion);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccVersion,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccIntervalChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.interval", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccInterval);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccInterval,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

	@Override
	public void notifySmartExternalLimitP1OverEvccPhaseRotationChanged(final String value) {
		reports.put("smart.external.limit.P1OverEvcc.phase.rotation", new ConfigChangeReport(value, SettingsComponent.CONFIGPROFILE,
				false));
		Set<ISettingsEvent> events = manager.getEvents(Config.SmartExternalLimitP1OverEvccPhaseRotation);
		events.stream().forEach(e -> e.setEventData(Config.SmartExternalLimitP1OverEvccPhaseRotation,
				new ArrayList<Object>() {
				}));
		this.events.addAll(events);
	}

}
