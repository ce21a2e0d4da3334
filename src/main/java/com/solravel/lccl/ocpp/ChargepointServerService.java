/*
 * Connects incoming OCPP 1.6 central-system commands and Bluetooth service requests to one charge
 * point, its owning server and the settings store. The constructor registers vendor extensions and
 * wires settings listeners that push configuration changes into the OCPP link, network, presets
 * and LEDs. Most command methods report the command to the event reporter and then delegate to the
 * ChargePoint or ChargePointServer. Configuration reads run through getConfiguration, then one of
 * the getConfigurationList overloads, then optional key pruning in limitConfigurationKeys, and
 * finally addConfigEntry. Certificate commands work with the server's TLSManager and
 * hashCertificate. Door, key-lock and LED handlers drive hardware and keep pending auto-close
 * tasks per id, and the nested enums and result classes carry the replies.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.board.ERTU2Board;
import com.solravel.lccl.board.IBoard;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LockTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.allego.AllegoExtension;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoCancelSendNextTokenToAllego;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoRequestSendNextTokenToAllego;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.extensions.solravel.tls.SolravelTLSExtensions;
import com.solravel.lccl.extensions.nexans.NexansExtension;
import com.solravel.lccl.extensions.nexans.keylock.KeylockDatatransfer;
import com.solravel.lccl.extensions.nexans.ledblink.BlinkLedDatatransfer;
import com.solravel.lccl.extensions.tnm.TNMExtension;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.NetworkConfigurator;
import com.solravel.lccl.security.Certificates;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.security.TrustStoreException;
import com.solravel.lccl.sensor.GPIO.PCA95545AGPIOExtender;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.token.RFIDStatusHolder;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.door.Door;
import com.solravel.lccl.transaction.flow.door.DoorDataTransfer;
import com.solravel.lccl.transaction.flow.door.DoorStatusDataTransfer;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.IdUtils;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.IGetConfigExportResult;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsEventListener;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.HashAlgorithm;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class ChargepointServerService implements IChargepointServerService, IBleChargePointServerService {

	/**
	 * Value returned by getType() to identify this in-process service kind.
	 */
	public static final String SERVICE_TYPE = "Inner.service";

	private static final Logger log = Logger.getLogger(ChargepointServerService.class.getSimpleName());

	/**
	 * Not final because init() can replace it after construction.
	 */
	private Settings settings;

	private final ChargePointServer server;

	/**
	 * Built from the server's first RFID reader, so the server must expose at least one reader
	 * when this service is created.
	 */
	private final RFIDStatusHolder rfidStatusHolder;
	/**
	 * Vendor extensions keyed by vendor id, filled in the constructor. Several ids can point at
	 * the same extension instance.
	 */
	private final Map<String, IExtension> extensions = Collections.synchronizedMap(new HashMap<>());

	private final CumulativeEventReporter reporter;

	/**
	 * Replaced by init() when it receives a ChargePoint, so methods that read this field use the
	 * most recently set point.
	 */
	private ChargePoint point;

	public ChargepointServerService(ChargePoint point, Settings settings, ChargePointServer server,
			CumulativeEventReporter reporter) {
		this.settings = settings;
		this.point = point;
		this.server = server;
		this.reporter = reporter;
		// List.get(0) throws IndexOutOfBoundsException if the server has no RFID readers.
		this.rfidStatusHolder = new RFIDStatusHolder(server, server.getRFIDReaders().get(0));

		extensions.put("com.solravel", new SolravelExtension());
		extensions.put("com.solravel.tls", new SolravelTLSExtensions());

		IConfigProfileSettings profile = server.getConfigProfileSettings();
		// The optional extension is registered only when the config profile enables it. One
		// instance is stored under two vendor ids, so both ids reach the same object and share its
		// state.
		if (profile.isExtensionEuAllegoEnabled()) {
			AllegoExtension value = new AllegoExtension();
			extensions.put("eu.allego", value);
			extensions.put("Alliander", value);
		}
		
		// A single instance is stored under three vendor ids, so each alias reaches the same
		// extension state.
		TNMExtension tnmextension = new TNMExtension();
		extensions.put("com.solravel.tnm", tnmextension);
		extensions.put("com.tnm", tnmextension);
		extensions.put("com.thenewmotion", tnmextension);
		// Inside all the listeners below, point and settings are the constructor arguments, not
		// the fields, so a later init() does not redirect them. A security-profile change first
		// emits a security event and then marks the OCPP link as failed 5 seconds later.
		profile.addSecurityProfileChangeListener(event -> {
			server.securityEventNotification(SecurityEventType.RECONFIGURATION_OF_SECURITY_PARAMS,
					String.format("Pending new security profile %d", profile.getSecurityProfile()));
			server.schedule(() -> point.getOcpp().failed(), 5, TimeUnit.SECONDS);
		});
		
		profile.addChargePointIdChangeListener(event -> {
			// A charge-point id change reboots only when the profile asks for it. The reboot runs
			// on the server's low-priority executor, not on the settings event thread.
			if (profile.isConfigChangeChargePointIdDoreboot()) {
				server.executeLow(server::reboot);
			}
		});
		
		profile.addHeartbeatIntervalChangeListener(event -> point.getOcpp().rescheduleHeartBeat());
		
		// The authorization key is kept in two places, the config profile and the per-identity
		// slave key. This listener copies a profile change into the slave entry for this point's
		// identity, then marks the OCPP link as failed after 2 seconds.
		profile.addAuthorizationKeyChangeListener(event -> {
			if (point != null) {
				settings.getChargepointStateSettings().setSlaveAuthorizationKey(point.getIdentity(),
						profile.getAuthorizationKey());
				server.schedule(() -> point.getOcpp().failed(), 2, TimeUnit.SECONDS);
			}

		});
		// The reverse direction: a slave-key change whose first index matches this point's
		// identity is copied back into the profile key. Changes for other identities are ignored.
		settings.getChargepointStateSettings().addSlaveAuthorizationKeyChangeListener(event -> {
			if (point != null) {
				String slaveIdentity = (String) event.getIndexes().get(0);
				String newValue = settings.getChargepointStateSettings().getSlaveAuthorizationKey(slaveIdentity);
				if (point.getIdentity().equals(slaveIdentity)) {
					settings.getConfigProfileSettings().setAuthorizationKey(newValue);
				}
			}

		});
		// Both light-intensity settings feed one listener that reapplies the LED intensity
		// configuration to the point.
		profile.linkEventToLightIntensityChange().linkEventToLightIntensityStandbyChange()
				.addEventListener(event -> {
					try {
						point.setLedIntensityConfiguration();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				});
		settings.getNetworkProfileSettings().addNetworkTypeChangeListener(new SettingsEventListener(true) {

			@Override
			public void onEvent(ISettingsEvent event) {
				try {
					// The cast requires the server's configurator to be the concrete
					// NetworkConfigurator, because getOldType and setOldType are used.
					final NetworkConfigurator configurator = (NetworkConfigurator) server.getNetworkConfigurator();
					// Nothing happens when the configured type already equals the configurator's
					// recorded type. Otherwise the network is switched from the old type to the
					// new one. On success the new type is recorded, and on failure the setting is
					// written back to the old type's name. If that write fires this listener
					// again, the types are then equal and it does nothing.
					if (ENetworkType.valueOf(settings.getNetworkProfileSettings().getNetworkType()) != configurator
							.getOldType()) {
						if (configurator.updateNetwork(
								ENetworkType.valueOf(settings.getNetworkProfileSettings().getNetworkType()),
								configurator.getOldType()))
							configurator.setOldType(
									ENetworkType.valueOf(settings.getNetworkProfileSettings().getNetworkType()));
						else
							settings.getNetworkProfileSettings()
									.setNetworkType(configurator.getOldType().name());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		settings.getNetworkProfileSettings()
				.addNetworkConfigPresetChangeListener(new SettingsEventListener(true) {

					@Override
					public void onEvent(ISettingsEvent event) {
						// Applies the preset named by the current setting value each time the
						// preset key changes.
						settings.getPresetManager().applyNetworkPreset(
								settings.getNetworkProfileSettings().getNetworkConfigPreset());
					}
				});

		profile.addConfigPresetChangeListener(new SettingsEventListener(true) {

			@Override
			public void onEvent(ISettingsEvent event) {
				settings.getPresetManager().applyConfigPreset(profile.getConfigPreset());
			}
		});
	}

	@Override
	public final double getVersion() {
		return 1.6;
	}

	@Override
	public final String getFirmwareVersion() {
		return server.getVersion().getVersion();
	}

	/**
	 * Precedence: a running reset wins over errors, and errors win over idle. So a resetting point
	 * that also has errors reports IS_RESETTING.
	 */
	@Override
	public final ResetStateCharacteristic.ResetStateEnumOptions getResetStatus() {
		if (getServer().getChargePoint().isResetting())
			return ResetStateCharacteristic.ResetStateEnumOptions.IS_RESETTING;
		if (!getServer().getChargePoint().getErrors().isEmpty())
			return ResetStateCharacteristic.ResetStateEnumOptions.ERROR;
		return ResetStateCharacteristic.ResetStateEnumOptions.IDLE;
	}

	@Override
	public final void reset() {
		getServer().getChargePoint().resetChargePoint();
	}

	@Override
	public final LockTestCharacteristic.LockTestEnumOptions getLockStatus() {
		List<Connector<?>> connectors = server.getChargePoint().getConnectors();
		if (connectors.size() == 0)
			return LockTestCharacteristic.LockTestEnumOptions.ERROR;
		Connector<?> connector = connectors.get(0);
		if (connector == null)
			return LockTestCharacteristic.LockTestEnumOptions.ERROR;
		if (!connector.getErrors().isEmpty())
			return LockTestCharacteristic.LockTestEnumOptions.ERROR;
		if (connector.isLocked())
			return LockTestCharacteristic.LockTestEnumOptions.LOCKED;
		else
			return LockTestCharacteristic.LockTestEnumOptions.UNLOCKED;
	}

	@Override
	public final void lock() {
		// Like getLockStatus and unlock, this acts on the first connector in the list only, and it
		// logs instead of throwing when there is none.
		List<Connector<?>> connectors = server.getChargePoint().getConnectors();
		if (connectors.size() == 0) {
			log.severe("No connectors found.");
			return;
		}

		Connector<?> connector = connectors.get(0);
		if (connector == null) {
			log.severe("Connector is null.");
			return;
		}
		connector.lock();
	}

	@Override
	public final void unlock() {
		List<Connector<?>> connectors = server.getChargePoint().getConnectors();
		if (connectors.size() == 0) {
			log.severe("No connectors found.");
			return;
		}

		Connector<?> connector = connectors.get(0);
		if (connector == null) {
			log.severe("Connector is null.");
			return;
		}
		connector.unlock();
	}

	/**
	 * Set the shunt welding on the connector.
	 * 
	 * @param connectorId The connector id.
	 * @param activated   Activate or deactivate.
	 * @throws IOException The exception that caused this method to fail.
	 */
	@Override
	public final void setShuntWelding(final int connectorId, final boolean activated)
			throws IOException, InterruptedException {
		// Here the connector is looked up by its id. This differs from lock/unlock, which take the
		// first list entry.
		Connector connector = getServer().getChargePoint().getConnector(connectorId);

		if (connector == null) {
			log.severe("No connector found to set shunt welding.");
			return;
		}

		IDriver driver = connector.getDriver();
		// Only mode-3 drivers support shunt welding. Any other driver type is logged and the call
		// returns without error.
		if (!(driver instanceof IMode3Driver)) {
			log.severe(String.format("Cannot set shunt welding on %s.", driver.getClass().getSimpleName()));
			return;
		}

		MessageResponse response = ((IMode3Driver) driver).setShuntWelding(activated);
		// Observers are notified only when the driver answers OK, so listeners never see a state
		// the hardware rejected.
		if (response.getResult() == MessageResponse.EResult.OK) {
			connector.getObservable().notifyObservers(ExecutingObservingIdentifiers.SHUNT, activated);
		}
	}

	@Override
	public final RFIDStatusHolder getRFIDTest() {
		return rfidStatusHolder;
	}

	@Override
	public ChargePoint getPoint() {
		return point;
	}

	@Override
	public final Clock getClock() {
		return server.getClock();
	}

	@Override
	public final INetworkConfigurator getNetworkConfiguratorNetworkManager() {
		return server.getNetworkConfigurator();
	}

	@Override
	public ScheduledFuture<Void> schedule(Runnable runnable, int time, TimeUnit unit) {
		return getServer().schedule(runnable, time, unit);
	}

	@Override
	public BluezManager getBluezManager() {
		return getServer().getBluezManager();
	}

	@Override
	public Settings getSettings() {
		return settings;
	}

	public ChargePointServer getServer() {
		return server;
	}

	public String getIdentity() {
		return point.getIdentity();
	}

	@Override
	public boolean checkChargeBoxIdentity(String chargeBoxIdentity) {
		// Exact, case-sensitive comparison with the point's identity. A null argument gives false.
		return point.getIdentity().equals(chargeBoxIdentity);
	}

	@Override
	public boolean remoteStopTransaction(Integer transId, final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("remoteStopTransaction", transId);
		// The stop is recorded with the remote-stop reason, and the result is whatever the point
		// reports for that transaction id.
		return point.stopTransaction(transId, EStopReason.REMOTESTOP);
	}

	@Override
	public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, final String chargeBoxIdentity) {
		return remoteStartTransaction(sIdTag, connectorNumber, null, chargeBoxIdentity);
	}

	@Override
	public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, SmartProfile smartProfile,
			final String chargeBoxIdentity) {
		// A null or empty id tag is rejected before the command is reported or a token is looked
		// up.
		if ((sIdTag == null) || (sIdTag.isEmpty())) {
			return false;
		}
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("remoteStartTransaction", sIdTag, connectorNumber);
		Token token = findOrCreateToken(sIdTag, null, null, chargeBoxIdentity);
		if (smartProfile != null) {
			// Every supplied profile must have the TX_PROFILE purpose. A single profile with
			// another purpose rejects the whole start, and then the point is never asked to start.
			for (SmartProfile.Profile p : smartProfile.getProfiles()) {
				if (p.getChargingProfilePurposeType() != SmartProfile.ChargingProfilePurposeType.TX_PROFILE) {
					return false;
				}
			}

			return point.remoteStartTransactionWithSchedule(token, connectorNumber, smartProfile);
		}
		return point.remoteStartTransaction(token, connectorNumber);
	}

	@Override
	public Status changeConfiguration(final String chargeBoxIdentity, String key, String value) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("changeConfiguration", key, value);
		// A null or blank key, or a null value, gives NOTSUPPORTED without touching settings. An
		// empty value string is passed on to the export.
		if ((key == null) || (key.trim().isEmpty()) || (value == null)) {
			return Status.NOTSUPPORTED;
		}
		ISetConfigResult export = settings.getOcpp16SettingsExport().setConfig(key, value);
		// The export result maps onto OCPP status as follows: success with reboot gives
		// REBOOT_REQUIRED, success without reboot gives ACCEPTED, a known key that failed gives
		// REJECTED, and an unknown key gives NOTSUPPORTED.
		if (export.isSuccess()) {
			if (export.isRebootRequired()) {
				return Status.REBOOT_REQUIRED;
			} else {
				return Status.ACCEPTED;
			}
		} else {
			if (export.isSupported()) {
				return Status.REJECTED;
			} else {
				return Status.NOTSUPPORTED;
			}
		}
	}

	@Override
	public void updateFirmware(String location, Integer retries, Integer retryInterval, Date retrieveDate,
			XMLGregorianCalendar retrieveTime, final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("updateFirmware", location, retries, retryInterval, retrieveDate);
		// Worked values: retries null or -1 becomes 5, then 6 attempts. Retries 0 becomes 1
		// attempt, and retries 3 becomes 4. A retry interval that is null, 0 or negative becomes
		// 5.
		if ((retries == null) || (retries < 0)) {
			retries = 5;
		}
		retries = retries + 1; // we try 1 and the nr of matempts so calculate one more
		if ((retryInterval == null) || (retryInterval <= 0)) {
			retryInterval = 5;
		}
		// The temporary directory is cleared only when no update is running, so a download that is
		// already in progress keeps its files.
		if (!server.isUpdatingFirmware()) {
			server.getBoard().clearTempDir();
		}
		server.updateFirmware(location, retries, retryInterval, retrieveDate);
	}

	@Override
	public void clearCache(final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("clearCache");
		point.clearCache();
	}

	@Override
	public String getDiagnostics(String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate,
			final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance()
				.reportIncommingOCPPCommand("getDiagnostics", location, retries, retryInterval, startDate, stopDate);
		log.info("getDiagnostics  from " + startDate + " to " + stopDate + " " + retries + "/" + retryInterval);
		// Unlike updateFirmware, a null retries becomes 5 with no extra attempt added, and
		// negative values are not adjusted.
		retries = Optional.ofNullable(retries).orElse(5);
		retryInterval = Optional.ofNullable(retryInterval).orElse(5);
		// The default window starts six days before the clock's current time: 1000*60*60*24*6 =
		// 518,400,000 ms. This still fits in an int.
		startDate = Optional.ofNullable(startDate)
				.orElse(new Date(server.getClock().getCurrentDateTime() - (1000 * 60 * 60 * 24 * 6)));
		stopDate = Optional.ofNullable(stopDate).orElse(server.getClock().getCurrentDate());
		return server.generateDiagnosticsInfo(location, retries, retryInterval, startDate, stopDate);
	}

	@Override
	public Status changeAvailability(boolean on, Integer conn, final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("changeAvailability", conn, on);
		// Both trailing flags are passed as true on every OCPP request. The point decides the
		// resulting status.
		return point.changeAvailability(on, conn, true, true);
	}

	@Override
	public boolean reset(final String type, final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("reset", type);
		// A reset that is still running makes the new request return false, with no new work
		// queued.
		if (point.isResetting()) {
			return false;
		}
		// The reset runs asynchronously on the low-priority executor, so true is returned once the
		// work is queued, before any reset happens. The type is matched by exact, case-sensitive
		// string: "Soft" resets the point and "Hard" reboots the server.
		server.executeLow(new Runnable() {
			@Override
			public void run() {
				switch (type) {
				case "Soft":
					point.resetChargePoint();
					break;
				case "Hard":
					server.reboot();
					break;
				default:
					break;
				}
			}
		});

		return true;
	}

	@Override
	public boolean unlock(final Integer conn, final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("unlock", conn);
		return point.unlock(conn);
	}

	@Override
	public DatatransferResult dataTransfer(String messageId, String vendorId, String data, final String chargeBoxIdentity) {
		// Incoming data transfers are reported except the frequent com.solravel
		// getChargingNeedsStatus poll.
		if (!"com.solravel".equals(vendorId) || !(("getChargingNeedsStatus".equals(messageId)))) {
			CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("dataTransfer", messageId, vendorId, data);
		}
		// An extension that returns null means it does not know the message id. A vendor id with
		// no extension at all gives UNKNOWN_VENDOR_ID. Both replies carry empty data.
		IExtension ex = findExtension(vendorId);
		if (ex != null) {
			DatatransferResult res = ex.dataTransfer(this, messageId, data, chargeBoxIdentity);
			if (res != null) {
				return res;
			} else {
				return new DatatransferResult(DataTransferStatus.UNKNOWN_MESSAGE_ID, "");
			}
		} else {
			return new DatatransferResult(DataTransferStatus.UNKNOWN_VENDOR_ID, "");
		}
	}

	@Override
	public IExtension findExtension(String vendorId) {
		// The lookup uses the server's extension map, by exact vendor id string.
		return ((Map<String, IExtension>) server.getExtensions()).get(vendorId);
	}

	@Override
	public Map<String, ConfigEntry> getConfiguration(final String chargeBoxIdentity, List<String> keys) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("getConfiguration", keys);
		// With no keys requested, the configured whitelist is used as the key list.
		if ((keys == null) || (keys.isEmpty())) {
			keys = settings.getConfigProfileSettings().getOcppConfigurationKeysWhitelist();
		}
		// Omission filtering runs only for two or more keys, so a single explicitly requested key
		// is always asked for. If filtering removes every key, the empty list falls through to the
		// full, unfiltered-by-key listing below.
		if (keys.size() > 1) {
			keys.removeIf(key -> settings.shouldOmitFromLists(key));
		}

		Map<String, ConfigEntry> result;

		if (!keys.isEmpty()) {
			result = getConfigurationList(keys);
		} else {
			result = getConfigurationList();
		}
		// Decoding happens only for a request of exactly this one key, and only when the master
		// does not expect the OCPP-encoded form.
		if ((keys.size() == 1) && keys.get(0).equals("AuthorizationKey")
				&& !settings.getChargepointStateSettings().isMasterExpectingOCPPEncodedAuthorizationKey()) {
			// Multi-board setup where the master is a pre-1.12.x PS (storing AuthKey in
			// plaintext), assume this to be the case
			// So if the slave responsds to a GC([AuthKey]) master command do convert HEX
			// (OCPP spec mandating) to plaintext.
			log.info("Decoding 'AuthorizationKey' to plaintext, stored in hex, before sending to pre-1.12.x master");
			// getConfigurationList(keys) puts an entry under "AuthorizationKey" even when the
			// export fails, but that branch stores a null entry, which has nothing to decode.
			ConfigEntry entry = result.get("AuthorizationKey");
			if (entry != null) {
				entry.setValue(Settings.fromAuthHex(entry.getValue()));
			}
		}

		return result;
	}

	/**
	 * Builds the full listing in export order (LinkedHashMap). Slave-related smart keys can be
	 * skipped, and the configured key-limiting pass can run afterwards.
	 */
	private Map<String, ConfigEntry> getConfigurationList() {
		Map<String, ConfigEntry> result = new LinkedHashMap<>();

		// Matches smart.cps.<id>.<rest> and smart.master.cps.<id>.<rest>, except when <rest>
		// begins with phaseOffset or boot.state. For example, smart.cps.CP1.limit matches and is
		// skipped, while smart.master.cps.CP1.phaseOffset does not match and is kept.
		Pattern excludeSlaveKeysPattern = Pattern
				.compile("smart(?:\\.master)?\\.cps\\.[^\\.]+\\.(?!phaseOffset|boot\\.state).*"); // Exclude slave keys
																									// from <cpid> and
																									// smart.master
																									// prefixed
																									// variants
		List<IGetConfigExportResult> exports = server.getOcpp16SettingsExport().getConfigs(null);
		for (IGetConfigExportResult export : exports) {
			if (settings.getConfigProfileSettings().isSmartMasterExcludeSlavesFromGetConfiguration()
					&& excludeSlaveKeysPattern.matcher(export.getKey()).matches()) {
				// Skip parameters related to slave, part of the smart attribute space (deprecated) defined
				// under the smart.cps.<cpid> namespace
				continue;
			}
			addConfigEntry(result, export.getKey(), export.getValue(), export.isReadOnly());
		}
		if(settings.getConfigProfileSettings().isOcppLimitConfigurationKeys()) {
			limitConfigurationKeys(result);
		}
		return result;
	}

	/**
	 * Removes keys from the map in place. Rules are tried in order and the first that matches
	 * removes the key and moves on to the next key. Keys that pass every rule stay in the map.
	 */
	private void limitConfigurationKeys(Map<String, ConfigEntry> configs) {
		// Iterates over a copy of the key set, because removing from configs while iterating its
		// own key view would throw ConcurrentModificationException.
		Set<String> keys = new HashSet<>(configs.keySet());
		ENetworkType networkType = server.getNetworkConfigurator().getCurrentType();
		if (networkType == null) {
			networkType = ENetworkType.ETH0_DHCP_FALLBACK_MODEM;
		}

		boolean isMaster = settings.getConfigProfileSettings().isMasterEnabled();
		boolean hasScreen = server.hasScreen();
		boolean hasDevice = server.getExternalLimitManager().hasDevice();
		boolean allego = settings.getConfigProfileSettings().isExtensionEuAllegoEnabled();

		for (String key : keys) {
			if (key == null || key.trim().isEmpty()) {
				configs.remove(key);
				continue;
			}
			// removeConfigs holds exact keys, matched by equality, so an entry ending in a dot
			// only removes that literal key and not keys under it.
			if (removeConfigs.contains(key)) {
				configs.remove(key);
				continue;
			}

			if (key.startsWith("network.")) {
				configs.remove(key);
				continue;
			}
			if (!hasScreen && key.startsWith("screen")) {
				configs.remove(key);
				continue;
			}
			if (!allego && (key.startsWith("eu.allego.") || key.startsWith("extension.alliander")
					|| key.startsWith("nl.alliander") || key.startsWith("com.alliander") || key.contains("alliander")
					|| key.contains("allego"))) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("driver.") && !key.startsWith("driver.schuko")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("rfid.") && !key.startsWith("rfid.ignore.tokens.timeout")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("gprs.")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("http.")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("HTTP")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("lcc.log")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("localnetwork")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("javax.net.ssl")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("com.solravel.")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("modem.interface.name")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("modem.reset.connector")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("Wait4")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("After")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("sensor")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("ssl.")) {
				configs.remove(key);
				continue;
			}
			if (key.startsWith("static.ip")) {
				configs.remove(key);
				continue;
			}
			// Internal keys are dropped except those under smart.master.cps., which survive this
			// rule.
			if (settings.isInternal(key) && !key.startsWith("smart.master.cps.")) {
				configs.remove(key);
				continue;
			}

			if (!settings.getHardwareSettings().isFKN() && key.startsWith("chargepoint.fkn")) {
				configs.remove(key);
				continue;
			}
			if (!settings.getHardwareSettings().isMRA() && key.startsWith("chargepoint.MRA")) {
				configs.remove(key);
				continue;
			}
			if (!isMaster && key.startsWith("smart.local.") && !key.equals("smart.local.master")) {
				configs.remove(key);
				continue;
			}
			if (!hasDevice && key.startsWith("smart.external.limit")) {
				configs.remove(key);
				continue;
			}
			// Of the PhoenixRest external-limit keys, only those ending in rest.url.endpoint or
			// request.interval are kept.
			if (key.startsWith("smart.external.limit.PhoenixRest.") && !key.endsWith("rest.url.endpoint")
					&& !key.endsWith("request.interval")) {
				configs.remove(key);
				continue;
			}
			int numberofConnectors = server.getChargePoint().getNumberOfConnectors();
			// Connector keys for connectors 1 to 20 above the installed count are removed. With 2
			// connectors, Connector3-MaxCurrent and Connector10-x are removed, Connector1-x is
			// kept, and Connector21-x is kept because it lies beyond 20. The trailing dash or dot
			// stops Connector1 from matching Connector10.
			for (int i = 1; i <= 20; i++) {
				if (i > numberofConnectors) {
					if (key.startsWith("Connector" + i + "-")) {
						configs.remove(key);
					} else if (key.startsWith("connector.evcc." + i + ".")) {
						configs.remove(key);
					}
				}
			}
		}
	}

	private Map<String, ConfigEntry> getConfigurationList(List<String> keys) {
		Map<String, ConfigEntry> result = new LinkedHashMap<>();
		List<IGetConfigExportResult> exports = server.getOcpp16SettingsExport().getConfigs(keys);
		for (IGetConfigExportResult export : exports) {
			// A failed export still gets an entry under its key. The null value selects the
			// ConfigEntry overload, so a null entry is stored and not a ConfigEntry with a null
			// value.
			if (export.isSuccess()) {
				addConfigEntry(result, export.getKey(), export.getValue(), export.isReadOnly());
			} else {
				addConfigEntry(result, export.getKey(), null);
			}
		}
		return result;
	}

	private void addConfigEntry(Map<String, ConfigEntry> result, String key, String value, boolean readOnly) {
		// The value is cut to the configured maximum length first and XML-escaped second, so the
		// limit applies to the raw text.
		value = IdUtils.escapeXML(IdUtils.limit(value,
				settings.getConfigProfileSettings().getConfigOcppMaxValueLength()));
		addConfigEntry(result, key, new ConfigEntry(readOnly, value));
	}

	private void addConfigEntry(Map<String, ConfigEntry> result, String key, ConfigEntry entry) {
		// Keys get the same treatment with their own length limit. Two keys that become equal
		// after limiting overwrite each other, and the later one wins.
		key = IdUtils.escapeXML(IdUtils.limit(key, settings.getConfigurationMaxKeyLength()));
		result.put(key, entry);
	}

	@Override
	public int getLocalListVersion(final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("getLocalListVersion");
		return point.getAuthorizationListVersion();
	}

	@Override
	public LocalListResult sendLocalList(final String chargeBoxIdentity, int listVersion, String hash,
			boolean updateType, List<Token> localAuthorisationList) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("sendLocalList", listVersion, hash, updateType, localAuthorisationList);
		LocalListResult result = point.updateLocalAuthorizationList(listVersion, hash, updateType,
				localAuthorisationList);
		return result;
	}

	@Override
	public ReservationStatus reserveNow(final String chargeBoxIdentity, int reservationId, int connectorId, Date expire,
			Token token) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("reserveNow", reservationId, connectorId, expire, token);
		return point.reserveNow(reservationId, connectorId, expire, token);
	}

	@Override
	public boolean cancelReservation(final String chargeBoxIdentity, int reservationId) {
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("cancelReservation", reservationId);
		return point.cancelReservation(reservationId);
	}

	@Override
	public Token findOrCreateToken(String idTag, String parentIdTag, Date expiryDate, final String chargeBoxIdentity) {
		return point.findOrCreateToken(idTag, parentIdTag, expiryDate);
	}

	@Override
	public boolean addChargeProfile(SmartProfile profile, final String chargeBoxIdentity) {
		// The reporter records the request before the manager call and the boolean outcome after
		// it.
		reporter.reportRemoteAction("addChargeProfile", profile);
		boolean ret = server.getSmartProfileManager().add(profile);
		reporter.reportRemoteActionResponse("addChargeProfile", ret);
		return ret;
	}

	@Override
	public boolean removeChargeProfile(Integer profileID, final String chargeBoxIdentity) {
		reporter.reportRemoteAction("removeChargeProfile", profileID);
		boolean ret = server.getSmartProfileManager().remove(profileID);
		reporter.reportRemoteActionResponse("removeChargeProfile", ret);
		return ret;
	}

	@Override
	public boolean removeChargeProfile(final Integer profileID, final Integer connectorID,
			final ChargingProfilePurposeType chargingProfilePurposeType, final Integer stackLevel,
			final Integer transactionID, final String chargeBoxIdentity) {
		// The wire purpose type is converted to the smart-profile enum through its string value,
		// and null is passed through as null. This overload calls the manager without reporting to
		// the event reporter.
		return server.getSmartProfileManager().remove(profileID, connectorID, chargingProfilePurposeType != null
				? SmartProfile.ChargingProfilePurposeType.fromValue(chargingProfilePurposeType.value()) : null,
				stackLevel, transactionID);
	}

	public Set<Integer> getChargeProfiles() {
		return server.getSmartProfileManager().getProfilesIDs();
	}

	public SmartProfile.Profile getChargeProfile(Integer profileID) {
		return server.getSmartProfileManager().getProfile(profileID);
	}

	@Override
	public EnergyCalculator getEnergyCalculator() {
		return point.getEnergyCalculator();
	}

	public String requestSendNextTokenToAllego(AllegoRequestSendNextTokenToAllego req) {
		return point.requestSendNextTokenToAllego(req);
	}

	public String cancelSendNextTokenToAllego(AllegoCancelSendNextTokenToAllego req) {
		return point.cancelSendNextTokenToAllego(req);
	}

	@Override
	public Date getCurrentDate() {
		return server.getClock().getCurrentDate();
	}

	@Override
	public boolean hasConnector(int connectorId, final String chargeBoxIdentity) {
		return point.getConnector(connectorId) != null;
	}

	@Override
	public boolean isCableAttached(int connectorId, final String chargeBoxIdentity) {
		// Both an unknown connector id and an unknown attachment state (null) give false.
		Connector c = point.getConnector(connectorId);
		if (c == null) {
			return false;
		}
		Boolean attached = c.getCableAttached();
		if (attached == null) {
			return false;
		}
		return attached;
	}

	public boolean isConnectorLocked(int connectorID) {
		Connector c = point.getConnector(connectorID);
		// An unknown connector id gives false.
		return (c != null) && (c.isLocked());
	}

	@Override
	public Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulingUnitType, Date from,
			Date to, final String chargeBoxIdentity) {
		// A null end defaults to 6 hours after the current time: 6*3600*1000 = 21,600,000 ms. The
		// unit defaults to AMP.
		if (to == null) {
			to = new Date(getServer().getClock().getCurrentDateTime() + 6 * 3600 * 1000);
		}

		if (null == schedulingUnitType) {
			schedulingUnitType = SchedulingUnitType.AMP;
		}

		if (server.getSmartProfileManager() != null) {
			// The window is converted to whole seconds for the composite schedule. With the
			// default end and from equal to now, the duration is 21,600. In this branch from is
			// used only for that duration. When there is no smart profile manager, the point
			// computes the schedule from the given dates instead.
			return server.getSmartProfileManager().getCompositeSchedule((int) ((to.getTime() - from.getTime()) / 1000),
					connectorId, schedulingUnitType);
		} else {
			return point.requestPlannedSchedule(connectorId, schedulingUnitType, from, to);
		}
	}

	@Override
	public void triggerMessage(final MessageTrigger requestedMessage, final Integer connectorID,
			final String chargeBoxIdentity) {
		// The trigger reply is not delayed by sending, because the requested message is produced
		// later on the low-priority executor.
		server.executeLow(new Runnable() {
			@Override
			public void run() {
				doTriggerMessage(requestedMessage, connectorID, chargeBoxIdentity);
			}
		});
	}

	private void doTriggerMessage(MessageTrigger requestedMessage, Integer connectorID,
			final String chargeBoxIdentity) {
		switch (requestedMessage) {
		case BOOT_NOTIFICATION:
			// The already-booted state is cleared before sendBoot is called, so these two calls
			// must stay in this order.
			point.getOcpp().resetAlreadyBootedOnce();
			point.getOcpp().sendBoot();
			break;
		case DIAGNOSTICS_STATUS_NOTIFICATION:
			server.sendCurrentDiagnosticsStatus();
			break;
		case FIRMWARE_STATUS_NOTIFICATION:
			server.sendCurrentFirmwareStatus();
			break;
		case HEARTBEAT:
			point.getOcpp().heartBeat(true);
			break;
		case METER_VALUES:
			point.sendMeterValues(connectorID);
			break;
		case STATUS_NOTIFICATION:
			point.sendStatusNotification(connectorID);
			break;
		// Triggers not listed here do nothing.
		default:
			break;
		}
	}

	// not used for this one in this implementation.
	@Override
	public void setEndpointURL(String endpointURL, Settings settings, String serverLocation, String cpid) {
	}

	@Override
	public void init(IOcppChargepoint cp, Settings settings) {
		// The point is replaced only by a ChargePoint instance. Settings are replaced on every
		// call, including with null.
		if (cp instanceof ChargePoint) {
			this.point = (ChargePoint) cp;
		}
		this.settings = settings;
	}

	@Override
	public String getType() {
		return SERVICE_TYPE;
	}

	@Override
	public boolean isOnline(String cpid) {
		return true;
	}

	@Override
	public void installTrustCertificate(CertificateUse certificateUse, String certificate,
			final String chargeBoxIdentity) throws CertificateException, KeyStoreException {
		try {
			// Manufacturer root certificates go under one alias, and every other use goes under
			// the central-system alias. getInstalledCertificateIDs filters on these alias
			// prefixes.
			final String alias = ((certificateUse == CertificateUse.MANUFACTURER_ROOT_CERTIFICATE)
					? "ocpp_mr_certificate" : "ocpp_csr_certificate");
			final TLSManager manager = server.getTlsManager();
			// PEM input is tried first. When it yields no certificate, the string is treated as
			// Base64-encoded bytes and handed to the TLS manager as a stream.
			Certificate newCertificate = Certificates.pemDecode(certificate);
			if (newCertificate != null) {
				manager.setTrustCertificate(alias, newCertificate);
			} else {
				final byte[] certificateData = Base64.decodeBase64(certificate);
				manager.setTrustCertificate(alias, new ByteArrayInputStream(certificateData));
			}

			server.securityEventNotification(SecurityEventType.RECONFIGURATION_OF_SECURITY_PARAMS,
					String.format("Installed new %s certificates in TrustStore.", certificateUse.value()));
		} catch (CertificateRejectedException ex) {
			server.securityEventNotification(SecurityEventType.INVALID_CS_CERTIFICATE,
					"Install rejected because certificate invalid or incorrect");
			throw ex;
		}
	}

	@Override
	public int deleteTrustCertificates(final CertificateHashData data, final String chargeBoxIdentity)
			throws KeyStoreException {
		final TLSManager manager = server.getTlsManager();
		final Map<String, Certificate> certificates = manager
				.findTrustCertificates((alias, certificate) -> {
					CertificateHashData hashedData = hashCertificate((X509Certificate) certificate,
							data.getHashAlgorithm().value(false));
					return hashedData.getIssuerNameHash().equals(data.getIssuerNameHash())
							&& hashedData.getIssuerKeyHash().equals(data.getIssuerKeyHash())
							&& hashedData.getSerialNumber().equals(data.getSerialNumber());
				});
		manager.deleteTrustCertificates(certificates.keySet());
		server.securityEventNotification(SecurityEventType.RECONFIGURATION_OF_SECURITY_PARAMS,
				String.format("Deleted %d certificates from TrustStore.", certificates.size()));
		return certificates.size();
	}

	@Override
	public List<CertificateHashData> getInstalledCertificateIDs(final CertificateUse certificateType,
			final String chargeBoxIdentity) throws KeyStoreException {
		final TLSManager manager = server.getTlsManager();
		final Map<String, Certificate> certificates = manager
				.findTrustCertificates((alias, certificate) -> {
					// Central-system root requests select aliases with the central-system prefix.
					// Any other type selects manufacturer aliases.
					if (certificateType == CertificateUse.CENTRAL_SYSTEM_ROOT_CERTIFICATE) {
						return alias.startsWith("ocpp_csr_certificate");
					} else {
						return alias.startsWith("ocpp_mr_certificate");
					}
				});
		final List<CertificateHashData> certificatesData = new ArrayList<>();
		for (final Certificate certificate : certificates.values()) {
			// Installed certificates are always reported with SHA-256 hashes, whatever algorithm
			// other requests used.
			certificatesData.add(hashCertificate((X509Certificate) certificate, "SHA-256"));
		}
		return certificatesData;
	}

	@Override
	public void extendedTriggerMessage(final MessageTrigger requestedMessage, final Integer connectorID,
			final String chargeBoxIdentity) {
		server.executeLow(new Runnable() {
			@Override
			public void run() {
				doExtendedTriggerMessage(requestedMessage, connectorID, chargeBoxIdentity);
			}
		});

	}

	@Override
	public boolean certificateSigned(final String certificateChain, final String chargeBoxIdentity) {
		try {
			// The chain is parsed and verified before the TLS manager sees it, so a chain that
			// fails verification is never installed.
			final CertPath certificates = Certificates.loadPemCertificateChain(certificateChain);
			Certificates.verifyCertificateChain(certificates);
			final TLSManager manager = server.getTlsManager();
			manager.certificateSigningRequestResponse(certificates);
			server.securityEventNotification(SecurityEventType.RECONFIGURATION_OF_SECURITY_PARAMS,
					"KeyStore certificate updated");
			// After a successful install, the next certificate update is scheduled and true is
			// returned.
			server.scheduleNextCertificateUpdate();
			return true;
		} catch (CertificateException | IOException | TrustStoreException | KeyStoreException e) {
			server.securityEventNotification(SecurityEventType.INVALID_CHARGEPOINT_CERTIFICATE, null);
			log.warning("Updating certificate failed with error: " + e.getMessage());
		}
		return false;
	}

	@Override
	public UpdateFirmwareStatus signedFirmwareUpdate(String location, Integer retries, Integer retryInterval,
			Date retrieveDate, Date installDate, String signingCertificate, String signature, Integer requestId,
			final String chargeBoxIdentity) {
		CumulativeEventReporter.getInstance()
				.reportIncommingOCPPCommand("signedFirmwareUpdate", location, retries, retryInterval, retrieveDate);
		if ((retries == null) || (retries < 0)) {
			retries = 5;
		}
		retries = retries + 1; // we try 1 and the nr of matempts so calculate one more
		if ((retryInterval == null) || (retryInterval <= 0)) {
			retryInterval = 5;
		}
		// This check runs before the temp dir is cleared, so a second request that arrives
		// during an update leaves it alone and is answered with ACCEPTED_CANCELED.
		if (server.isUpdatingFirmware()) {
			return UpdateFirmwareStatus.ACCEPTED_CANCELED;
		}
		server.getBoard().clearTempDir();

		// These null checks run after the temporary directory has been cleared.
		if ((location == null) || (signature == null) || (signingCertificate == null)) {
			return UpdateFirmwareStatus.REJECTED;
		}

		CertPath certificates = null;
		try {
			// A chain that cannot be parsed or verified gives INVALID_CERTIFICATE before any
			// download is started.
			certificates = Certificates.loadPemCertificateChain(signingCertificate);
			Certificates.verifyCertificateChain(certificates);
		} catch (CertificateException | IOException | TrustStoreException e) {
			log.warning("Certificate chain validation failed with error: " + e.getMessage());
			return UpdateFirmwareStatus.INVALID_CERTIFICATE;
		}

		server.updateFirmware(location, retries, retryInterval, retrieveDate, installDate, requestId, certificates,
				signature);
		return UpdateFirmwareStatus.ACCEPTED;
	}

	@Override
	public String getLog(LogType logType, String location, Integer retries, Integer retryInterval, Date oldestLogDate,
			Date latestLogDate, Integer requestId, final String chargeBoxIdentity) {
		// A null log type or location throws NullPointerException before the command is reported.
		Objects.requireNonNull(logType);
		Objects.requireNonNull(location);
		CumulativeEventReporter.getInstance().reportIncommingOCPPCommand("getLog", logType, location, retries,
				retryInterval, oldestLogDate, latestLogDate);
		retries = Optional.ofNullable(retries).orElse(5);
		retryInterval = Optional.ofNullable(retryInterval).orElse(5);
		oldestLogDate = Optional.ofNullable(oldestLogDate)
				.orElse(new Date(server.getClock().getCurrentDateTime() - (1000 * 60 * 60 * 24 * 6)));
		latestLogDate = Optional.ofNullable(latestLogDate).orElse(server.getClock().getCurrentDate());
		log.info("getLog " + logType + " from " + oldestLogDate + " to " + latestLogDate + " " + retries + "/"
				+ retryInterval);
		// While an upload is running, the reply is the UPLOADING status string and no new upload
		// is generated. Otherwise the server's generated reply string is returned.
		if (server.isUploadingLog()) {
			log.info("a log is already uploading");
			return UploadLogStatus.UPLOADING.value();
		} else {
			return server.generateLogInfo(logType, location, retries, retryInterval, oldestLogDate, latestLogDate,
					requestId);
		}

	}

	/**
	 * Builds OCPP certificate hash data. The issuer's encoded X.500 name is digested for the name
	 * hash. The bit-string contents of the certificate's SubjectPublicKeyInfo are digested for the
	 * key hash. Both hashes are written as lowercase hex, and the serial number as hex without
	 * leading zeros.
	 */
	private static CertificateHashData hashCertificate(final X509Certificate certificate,
			final String hashAlgorithm) {
		try {
			final CertificateHashData data = new CertificateHashData();
			// MessageDigest.digest resets the digest after each call, so the same instance can
			// hash the name and then the key.
			final MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
			data.setHashAlgorithm(HashAlgorithm.fromValue(hashAlgorithm));

			final byte[] name = certificate.getIssuerX500Principal().getEncoded();
			final byte[] nameHash = digest.digest(name);
			data.setIssuerNameHash(Hex.encodeHexString(nameHash));

			final SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo
					.getInstance(certificate.getPublicKey().getEncoded());
			final byte[] key = subPubKeyInfo.getPublicKeyData().getBytes();
			final byte[] keyHash = digest.digest(key);
			data.setIssuerKeyHash(Hex.encodeHexString(keyHash));

			final BigInteger serialNumber = certificate.getSerialNumber();
			data.setSerialNumber(serialNumber.toString(16));

			return data;
		} catch (final NoSuchAlgorithmException ex) {
			// An algorithm name the JCA does not know becomes an unchecked IllegalStateException.
			// The lambdas in deleteTrustCertificates therefore receive no checked exception.
			throw new IllegalStateException(String.format("Unknown hash algorithm '%s'", hashAlgorithm));
		}
	}

	private void doExtendedTriggerMessage(final MessageTrigger requestedMessage, final Integer connectorID,
			final String chargeBoxIdentity) {
		switch (requestedMessage) {
		case LOG_STATUS_NOTIFICATION:
			// Log status and certificate signing happen only with OCPP 1.6 security enabled.
			// Otherwise the trigger is dropped silently.
			if (server.getConfigProfileSettings().isOcpp16SecurityEnabled()) {
				server.sendCurrentLogStatus();
			}
			break;
		case SIGN_CHARGEPOINT_CERTIFICATE: {
			if (server.getConfigProfileSettings().isOcpp16SecurityEnabled()) {
				// The response starts as REJECTED, so a failure to create the signing request is
				// logged with that status and nothing is sent.
				GenericStatus response = GenericStatus.REJECTED;
				final TLSManager tlsManager = server.getTlsManager();
				try {
					final String certificateSigningRequest = tlsManager.createCertificateSigningRequest();
					response = point.getOcpp().signCertificate(certificateSigningRequest);
				} catch (KeyStoreException e) {
					log.log(Level.WARNING, "An error occurred creating a CertificateSigningRequest", e);
				}
				log.info("CertificateSingingRequest server response: " + response.value());
			}
			break;
		}
		default:
			// Every other trigger falls back to the standard trigger handling.
			doTriggerMessage(requestedMessage, connectorID, chargeBoxIdentity);
			break;
		}
	}

	public boolean handleExtension(String vendorID, String messageId, Object dt, String chargeBoxIdentity) {
		return false;
	}

	/**
	 * Holds the pending auto-close task for each key-lock id. A new command for the same id
	 * cancels the previous task before acting.
	 */
	private final Map<Integer, ScheduledFuture<?>> closeKeyLockFutures = Collections
			.synchronizedMap(new HashMap<>());

	
	/**
	 * Drives a key-lock output through the board's GPIO extender. The feature flag and an ERTU2
	 * board are required. The normal-open setting inverts the pin level: with normal-open off, an
	 * open request drives the pin false and the auto-close later drives it true. With normal-open
	 * on, the levels are reversed.
	 */
	public boolean handleNexansKeylock(KeylockDatatransfer dt, String chargeBoxIdentity) {
		boolean enabled = server.getConfigProfileSettings().isNexansExtensionKeydoorEnabled();

		if (enabled) {
			boolean normalOpen = server.getConfigProfileSettings().isNexansExtensionKeydoorNormalopen();
			long autoClose = server.getConfigProfileSettings().getNexansExtensionKeydoorAutocloseTime();

			IBoard b = server.getBoard();
			if (b instanceof ERTU2Board) {
				ERTU2Board board = (ERTU2Board) b;
				boolean doStatus;
				if (normalOpen) {
					doStatus = dt.isOpen();
				} else {
					doStatus = !dt.isOpen();
				}
				try {
					PCA95545AGPIOExtender pca95545agpioExtender = board.getPca95545agpioExtender();
					if (pca95545agpioExtender != null) {
						ScheduledFuture f = closeKeyLockFutures.get(dt.getId());
						if (f != null) {
							// cancel(false) lets an auto-close that has already started finish,
							// but stops one that is still waiting.
							f.cancel(false);
						}
						int doPin = -1;
						// Only ids 1 and 2 are mapped, to pins 3 and 4. Any other id is logged and
						// rejected.
						if (dt.getId() == 1) {
							doPin = 3;
						} else if (dt.getId() == 2) {
							doPin = 4;
						}

						if (doPin > 0) {
							log.info("key lock " + dt.getId() + " " + (dt.isOpen() ? "opening" : "closing"));
							pca95545agpioExtender.setValue(doPin, doStatus);
							// Auto-close is scheduled only for open requests and a positive delay
							// in seconds. It restores the opposite pin level.
							if ((autoClose > 0) && (dt.isOpen())) {
								closeKeyLockFutures.put(dt.getId(),
										server.schedule(new AutoCloseKeyLockFuture(pca95545agpioExtender, doPin, !doStatus),
												autoClose, TimeUnit.SECONDS));
							}
							return true;
						} else {
							log.severe("no evse " + dt);
							return false;
						}
					} else {
						log.severe("not able to do when there is no PCA95545AGPIOExtender " + dt);
						return false;
					}
				} catch (IOException e) {
					log.log(Level.SEVERE, "unable to set keylock door", e);
				}
			}
			log.severe("not able to do when there is on not a ERTU2board " + dt);
			return false;
		} else {
			log.severe("extension not enabled" + dt);
			return false;
		}
	}

	/**
	 * Scheduled task that writes one stored level to one extender pin. Failures are only logged.
	 */
	private class AutoCloseKeyLockFuture implements Runnable {
		final PCA95545AGPIOExtender extender;
		final int doPin;
		final boolean doStatus;

		public AutoCloseKeyLockFuture(PCA95545AGPIOExtender extender, int doPin, boolean doStatus) {
			this.extender = extender;
			this.doPin = doPin;
			this.doStatus = doStatus;
		}

		@Override
		public void run() {
			log.info("Auto closing key lock");

			try {
				extender.setValue(doPin, doStatus);
			} catch (IOException e) {
				log.log(Level.SEVERE, "", e);
			}
		}
	}

	/**
	 * Holds the pending auto-close task for each door, keyed by EVSE, in the same way as the
	 * key-lock futures.
	 */
	private final Map<Integer, ScheduledFuture<?>> closeDoorFutures = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Exact config keys hidden by limitConfigurationKeys, whatever the prefix rules decide. The
	 * set is unmodifiable once built.
	 */
	private static final Set<String> removeConfigs;
	static {
		Set<String> s = new HashSet<>();
		s.add("driver.check.heartbeats");
		s.add("driver.check.heartbeats.interval");
		s.add("driver.check.heartbeats.maxtime.missed");
		s.add("driver.check.heartbeats.restarts");
		s.add("driver.check.heartbeats.maxrestarts");
		s.add("driver.com.baud");
		s.add("driver.com.port");
		s.add("driver.com.timeout.command");
		s.add("driver.limit.psasleep");
		s.add("driver.pwm.default");
		s.add("gprs.router.get.url");
		s.add("gprs.router.reset.url");
		s.add("gprs.router.use");
		s.add("http.enable.compression");
		s.add("http.listening.port");
		s.add("HTTPClient.dontChunkRequests");
		s.add("javax.net.ssl.cert");
		s.add("javax.net.ssl.key");
		s.add("javax.net.ssl.trustStore");
		s.add("javax.net.ssl.trustStorePassword");
		s.add("javax.net.ssl.trustStoreType");
		s.add("lcc.log.dir");
		s.add("lcc.log.max.files");
		s.add("lcc.log.max.filesize");
		s.add("lcc.log.max.hours.keep.log");
		s.add("localnetwork.interface.name");
		s.add("modem.interface.name");
		s.add("ocpp.eth.fallback.gprs.monitor.eth0");
		s.add("ocpp.noocpp.auth.all.tokens");
		s.add("rfid.allow.only.hex");
		s.add("rfid.can.communicate");
		s.add("rfid.com.baud");
		s.add("rfid.com.port");
		s.add("rfid.heartbeat");
		s.add("rfid.mobib.as.abbo");
		s.add("sensor.temperature.tmp102.address");
		s.add("sensor.temperature.tmp102.bus");
		s.add("sensor.temperature.type");
		s.add("sensor.tilted.normal.open");
		s.add("sensor.tilted.pin");
		s.add("sensor.tilted.pin.settle.time.out");
		s.add("smart.current.usage.history.check.change.percentag");
		s.add("smart.current.usage.history.check.diff.percentage");
		s.add("smart.current.usage.history.check.time");
		s.add("smart.current.usage.history.check.need.enabled");
		s.add("smart.current.usage.history.gathering.enabled");
		s.add("smart.current.usage.history.gathering.max");
		s.add("smart.current.usage.history.gathering.time");
		s.add("smart.local.usage.change.per");
		s.add("smart.local.usage.change.to.");
		s.add("smart.local.usage.diff.perce");
		s.add("smart.local.usage.time");
		s.add("smart.local.usage.history.gathering.enable");
		s.add("smart.local.usage.history.gathering.max");
		s.add("smart.local.usage.history.gathering.time");
		s.add("smart.local.first.give.prior.to.starting.transacti");
		s.add("smart.local.HeartBeatInterval.accepted");
		s.add("smart.local.HeartBeatInterval.rejected");
		s.add("smart.local.master.ocpp");
		s.add("smart.local.master.ocpp.endpoint.url");
		s.add("smart.local.network.device");
		s.add("smart.local.recalculate.interval");
		s.add("smart.local.redistribute.failed.current");
		s.add("smart.local.request.state.interval");
		s.add("smart.local.slave.ocpp");
		s.add("smart.phase.usage.history.check.enabled");
		s.add("smart.phase.usage.history.check.time");
		s.add("smart.transaction.allowed.change.ev.pending");
		s.add("smart.transaction.allowed.change.ev.pending.time");
		s.add("smart.transaction.allowed.switch.phases");
		s.add("ssl.enabled");
		s.add("static.ip.use");
		s.add("token.convert.endian");
		s.add("transaction.external.stop.token.type");
		s.add("transactions.keep.max");
		s.add("Wait4ScheduleMaxPhase");
		s.add("Wait4ScheduleMaxPower");
		s.add("Wait4ScheduleOverruleOtherLimits");
		s.add("Wait4ScheduleTimeout");
		s.add("ocpp.cp.status.depends.on.connectors");
		removeConfigs = Collections.unmodifiableSet(s);
	}

	
	public boolean handleNexansDoor(DoorDataTransfer dt, String chargeBoxIdentity) {
		// The door set is rebuilt from the point and settings on each call, so door lookup follows
		// the current configuration.
		DoorsChargeProcessExtension doors = new DoorsChargeProcessExtension(NexansExtension.createDoors(point, getSettings()));
		if (dt != null) {
			Door d = doors.findDoor(dt.getEvse());
			if (d != null) {
				try {
					ScheduledFuture<?> f = closeDoorFutures.get(dt.getEvse());
					if (f != null) {
						f.cancel(false);
					}
					// A pending auto-close for this EVSE is cancelled first, so an earlier timer
					// cannot undo this command.
					d.command(dt.isOpen(), true);
					long autoClose = server.getConfigProfileSettings().getNexansExtensionDoorAutocloseTime();
					// Only an open request with a positive delay schedules an automatic close
					// after that many seconds.
					if (dt.isOpen() && (autoClose > 0)) {
						closeDoorFutures.put(dt.getEvse(),
								server.schedule(new AutoCloseDoorFuture(d, false), autoClose, TimeUnit.SECONDS));
					}
					// The call returns false for a null request, an unknown EVSE, or a failed
					// command.
					return true;
				} catch (InterruptedException | IOException e) {
					log.log(Level.SEVERE, "", e);
					return false;
				}
			}
		}
		return false;
	}

	
	public DoorDataTransfer handleNexansDoor(DoorStatusDataTransfer dt, String chargeBoxIdentity) {
		// Answers a status query with the door's current open state. It returns null for a null
		// request, an unknown EVSE, or a read failure.
		DoorsChargeProcessExtension doors = new DoorsChargeProcessExtension(NexansExtension.createDoors(point, getSettings()));
		if (dt != null) {
			Door d = doors.findDoor(dt.getEvse());
			if (d != null) {
				try {
					return new DoorDataTransfer(dt.getEvse(), d.isDoorOpen());
				} catch (InterruptedException | IOException e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Scheduled task that sends one stored open or close command to one door. The handler above
	 * always creates it with false.
	 */
	private class AutoCloseDoorFuture implements Runnable {

		final Door door;
		final boolean open;

		public AutoCloseDoorFuture(Door door, boolean open) {
			this.door = door;
			this.open = open;
		}

		@Override
		public void run() {
			log.info("Auto closing door");
			try {
				door.command(open, true);
			} catch (IOException | InterruptedException e) {
				log.log(Level.SEVERE, "", e);
			}
		}
	}

	public boolean handleBlinkLed(BlinkLedDatatransfer dt, String chargeBoxIdentity) {
		// Connector id 0 applies the blink to every connector and returns true even if no driver
		// supports blinking. Any other id returns true only when that connector exists.
		if (dt.getConnectorID() == 0) {
			for (Connector c : point.getConnectors()) {
				handleBlinkLed(dt, c);
			}
			return true;
		} else {
			Connector c = point.getConnector(dt.getConnectorID());
			if (c != null) {
				handleBlinkLed(dt, c);
				return true;
			}

		}
		return false;
	}

	private void handleBlinkLed(BlinkLedDatatransfer dt, Connector c) {
		// Only drivers with the old LED interface can blink. Other drivers are logged and skipped.
		if (c.getDriver() instanceof IDriverOldLed) {
			((IDriverOldLed) c.getDriver()).blinkColor(dt.getColor1(), dt.getColor2());
		} else {
			log.log(Level.SEVERE, "Cannot execute blink led on new led driver.");
		}
	}

	/**
	 * set of OCPP Status values. These values are used by Central System as
	 * StatusInfo inside the ChangeConfiguration and Reset messages. Status values:
	 * Accepted, Rejected, RebootRequired, Scheduled or NotSupported A status value
	 * of Scheduled tells the Central System that its request was successfully
	 * received by the Charge Point, but has been scheduled for execution at a later
	 * time.
	 */
	@XmlType(name = "Status")
	@XmlEnum
	public enum Status {
		@XmlEnumValue("Accepted")
		ACCEPTED("Accepted"), @XmlEnumValue("Rejected")
		REJECTED("Rejected"), @XmlEnumValue("RebootRequired")
		REBOOT_REQUIRED("RebootRequired"), @XmlEnumValue("Scheduled")
		SCHEDULED("Scheduled"), @XmlEnumValue("NotSupported")
		NOTSUPPORTED("NotSupported");
		private final String value;

		Status(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the wire string exactly and case-sensitively. An unknown string throws
		 * IllegalArgumentException.
		 */
		public static Status fromValue(String v) {
			for (Status c : Status.values()) {
				if (c.value().equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}

	}

	/**
	 * Set of OCPP Status values. Status values: Accepted, Rejected,
	 * UnknownMessageId or UnknownVendorId
	 */
	@XmlType(name = "DataTransferStatus")
	@XmlEnum
	public enum DataTransferStatus {
		@XmlEnumValue("Accepted")
		ACCEPTED("Accepted"), @XmlEnumValue("Rejected")
		REJECTED("Rejected"), @XmlEnumValue("UnknownMessageId")
		UNKNOWN_MESSAGE_ID("UnknownMessageId"), @XmlEnumValue("UnknownVendorId")
		UNKNOWN_VENDOR_ID("UnknownVendorId");

		private final String value;

		DataTransferStatus(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the wire string exactly and case-sensitively. An unknown string throws
		 * IllegalArgumentException.
		 */
		public static DataTransferStatus fromValue(String v) {
			for (DataTransferStatus c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}

	}

	/**
	 * Set of OCPP Status values. Status values: Accepted, Failed, HashError,
	 * NotSupported or VersionMismatch
	 */
	@XmlType(name = "AuthListUpdateStatus")
	@XmlEnum
	public enum AuthListUpdateStatus {
		@XmlEnumValue("Accepted")
		ACCEPTED("Accepted"), @XmlEnumValue("Failed")
		FAILED("Failed"), @XmlEnumValue("HashError")
		HASH_ERROR("HashError"), @XmlEnumValue("NotSupported")
		NOT_SUPPORTED("NotSupported"), @XmlEnumValue("VersionMismatch")
		VERSION_MISMATCH("VersionMismatch");

		private final String value;

		AuthListUpdateStatus(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the wire string exactly and case-sensitively. An unknown string throws
		 * IllegalArgumentException.
		 */
		public static AuthListUpdateStatus fromValue(String v) {
			for (AuthListUpdateStatus c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}

	}

	/**
	 * Set of OCPP Status values. Status values: Accepted, Faulted, Occupied,
	 * Rejected or Unavailable
	 */
	@XmlType(name = "ReservationStatus")
	@XmlEnum
	public enum ReservationStatus {
		@XmlEnumValue("Accepted")
		ACCEPTED("Accepted"), @XmlEnumValue("Faulted")
		FAULTED("Faulted"), @XmlEnumValue("Occupied")
		OCCUPIED("Occupied"), @XmlEnumValue("Rejected")
		REJECTED("Rejected"), @XmlEnumValue("Unavailable")
		UNAVAILABLE("Unavailable");

		private final String value;

		ReservationStatus(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the wire string exactly and case-sensitively. An unknown string throws
		 * IllegalArgumentException.
		 */
		public static ReservationStatus fromValue(String v) {
			for (ReservationStatus c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}

	}

	/**
	 * Immutable reply to a data transfer. dataTransfer uses empty data, not null, for its error
	 * replies.
	 */
	public static final class DatatransferResult {
		private final DataTransferStatus status;
		private final String data;

		public DatatransferResult(DataTransferStatus status, String data) {
			super();
			this.status = status;
			this.data = data;
		}

		public final DataTransferStatus getStatus() {
			return status;
		}

		public String getData() {
			return data;
		}

		/**
		 * Null fields are left out of the text.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("DatatransferResult [");
			if (status != null) {
				builder.append("status=");
				builder.append(status);
				builder.append(", ");
			}
			if (data != null) {
				builder.append("data=");
				builder.append(data);
			}
			builder.append("]");
			return builder.toString();
		}

	}

	/**
	 * Mutable configuration value. getConfiguration rewrites the value in place when decoding the
	 * authorization key.
	 */
	public static final class ConfigEntry {
		private boolean readonly;
		private String value;

		public ConfigEntry(boolean readonly, String value) {
			super();
			this.readonly = readonly;
			this.value = value;
		}

		public ConfigEntry(String value) {
			this(false, value);
		}

		/**
		 * Leaves readonly false and value null.
		 */
		public ConfigEntry() {
		}

		public boolean isReadonly() {
			return readonly;
		}

		public void setReadonly(boolean readonly) {
			this.readonly = readonly;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ConfigEntry [readonly=");
			builder.append(readonly);
			builder.append(", ");
			if (value != null) {
				builder.append("value=");
				builder.append(value);
			}
			builder.append("]");
			return builder.toString();
		}

	}

	/**
	 * Immutable reply to a local authorization list update, made by the point.
	 */
	public static final class LocalListResult {
		private final String hash;
		private final AuthListUpdateStatus status;

		public LocalListResult(String hash, AuthListUpdateStatus status) {
			super();
			this.hash = hash;
			this.status = status;
		}

		public String getHash() {
			return hash;
		}

		public AuthListUpdateStatus getStatus() {
			return status;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("LocalListResult [");
			if (hash != null) {
				builder.append("hash=");
				builder.append(hash);
				builder.append(", ");
			}
			if (status != null) {
				builder.append("status=");
				builder.append(status);
			}
			builder.append("]");
			return builder.toString();
		}

	}
}
