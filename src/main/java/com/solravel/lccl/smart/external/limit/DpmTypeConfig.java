/*
 * Keeps two views of dynamic power management in step: the chargepoint state's P1 port flag and
 * DPM type name on one side, and on the other the config profile's smart external limit device,
 * multi-device list, P1 version and P1-over-EVCC version. Each listener first classifies the
 * device into a series by its config preset name, then translates in its own direction using a
 * table for that series. State listeners write profile fields, and profile listeners recompute the
 * flag and type. For a round trip to settle, the reading and writing tables of each series must
 * agree. Every listener returns whether all its setters reported success.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsRepository;
import com.solravel.lccl2.settings.api.TransactionalSettingsEventListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.logging.Logger;

/**
 * A util class that configures the type of dynamic power management on the LCCL device.
 * This is done by matching a ConfigProfile combination with a DPMType.
 */
@SuppressWarnings("deprecation")
public class DpmTypeConfig {

	private static final Logger LOG = Logger.getLogger(DpmTypeConfig.class.getSimpleName());

	/**
	 * Registers the event listeners for configuring the DPMType on changes of the config profile.
	 */
	public static void registerEventListeners(ISettingsRepository settings) {
		// The two profile-watching listeners run once as they are registered, so the P1 port and
		// DPM type are derived from the stored profile before any change arrives.
		registerP1PortChanged(settings);
		updateP1PortOnChange(settings);
		registerDpmTypeChanged(settings);
		updateDpmTypeOnChange(settings);
	}

	/**
	 * Register the event listener that gets called on changes of the chargepointstate P1port.
	 */
	private static void registerP1PortChanged(ISettingsRepository settings) {
		// Translates the P1 port flag into profile fields for the current series. Each step is
		// written as success && ..., so once a setter fails the remaining setters are skipped and
		// false is returned.
		settings.getChargepointStateSettings().addP1PortChangeListener(new TransactionalSettingsEventListener(settings, s -> {
			boolean success = true;
			boolean p1Port = s.getChargepointStateSettings().isP1Port();
			IConfigProfileSettings profile = s.getConfigProfileSettings();
			switch(getSeries(s)) {
				case SERIES_1:
					// Series 1 reaches the P1 meter through the EVCC with the xemexv2 version,
					// inside a Multi setup alongside OnOffPeak.
					if(p1Port) { // xemex v2
						success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
						success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","P1OverEVCC")).isSuccess();
						success = success && profile.setSmartExternalLimitP1OverEvccVersion("xemexv2").isSuccess();
					} else if(getSeries1DpmType(s) == DPMType.XEMEXV2) {
						// Only a profile that currently reads as XEMEXV2 is reduced to OnOffPeak
						// when the port goes off; a profile holding another type, such as DPM4B,
						// is left as it is.
						success = success && profile.setSmartExternalLimitMultiDevices(Collections.singletonList("OnOffPeak")).isSuccess();
						success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
					}
					break;
				case SERIES_2:
					// Series 2 sets the Multi device whether the port is turned on or off.
					success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
					if(p1Port) { // P1 DSMR
						success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","P1")).isSuccess();
						success = success && profile.setSmartExternalLimitP1Version("dsrm").isSuccess();
					} else if(getSeries2DpmType(s) == DPMType.DSMR) {
						// Same guard as series 1: only a profile reading as DSMR drops back to
						// OnOffPeak with P1 version none.
						success = success && profile.setSmartExternalLimitMultiDevices(Collections.singletonList("OnOffPeak")).isSuccess();
						success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
					}
					break;
				case HOME_BUSINESS_SECO: // Special case for home business from SECO
					// Home business units use a single device rather than Multi, so turning the
					// port off clears the device to none.
					success = success && profile.setSmartExternalLimitDevice(p1Port ? "P1OverEVCC" : "none").isSuccess();
					success = success && profile.setSmartExternalLimitP1OverEvccVersion(p1Port ? "dsrm" : "none").isSuccess();
					break;
				case HOME_BUSINESS_DIGI: // Special case for home business from Digi
					success = success && profile.setSmartExternalLimitDevice(p1Port ? "P1" : "none").isSuccess();
					success = success && profile.setSmartExternalLimitP1Version(p1Port ? "dsrm" : "none").isSuccess();
					break;
				// OTHER lands here: the device toggles between P1OverEVCC and none, and no version
				// field is touched.
				default:
					success = success && profile.setSmartExternalLimitDevice(p1Port ? "P1OverEVCC" : "none").isSuccess();
			}
			return success;
		}));
	}

	/**
	 * Register the event listener that updates the chargepointstate P1port based on the configuration.
	 */
	private static void updateP1PortOnChange(ISettingsRepository settings) {
		// Recomputes the P1 port flag with the same patterns the P1 port listener writes, so a
		// series 2 profile of Multi, {OnOffPeak, P1} and P1 version dsrm yields true and the round
		// trip settles.
		TransactionalSettingsEventListener updateP1Port = new TransactionalSettingsEventListener(settings, s -> {
			IConfigProfileSettings profile = s.getConfigProfileSettings();
			Set<String> devices = profile.getSmartExternalLimitMultiDevices();
			boolean p1Port = false;
			switch(getSeries(s)) {
				case SERIES_1:
					p1Port = "Multi".equals(profile.getSmartExternalLimitDevice())
							&& "xemexv2".equals(profile.getSmartExternalLimitP1OverEvccVersion())
							&& devices.contains("OnOffPeak")
							&& devices.contains("P1OverEVCC");
					break;
				case SERIES_2:
					p1Port = "Multi".equals(profile.getSmartExternalLimitDevice())
							&& "dsrm".equals(profile.getSmartExternalLimitP1Version())
							&& devices.contains("OnOffPeak")
							&& devices.contains("P1");
					break;
				case HOME_BUSINESS_SECO:
					p1Port = "P1OverEVCC".equals(profile.getSmartExternalLimitDevice())
							&& "dsrm".equals(profile.getSmartExternalLimitP1OverEvccVersion());
					break;
				case HOME_BUSINESS_DIGI:
					p1Port = "P1".equals(profile.getSmartExternalLimitDevice())
							&& "dsrm".equals(profile.getSmartExternalLimitP1Version());
					break;
				default:
					p1Port = "P1OverEVCC".equals(profile.getSmartExternalLimitDevice());
			}
			return s.getChargepointStateSettings().setP1Port(p1Port).isSuccess();
		});
		// Listens to every profile field the flag depends on; a field left out here would let the
		// flag go stale when only that field changes.
		settings.getConfigProfileSettings()
				.linkEventToSmartExternalLimitDeviceChange()
				.linkEventToSmartExternalLimitMultiDevicesChange()
				.linkEventToSmartExternalLimitP1VersionChange()
				.linkEventToSmartExternalLimitP1OverEvccVersionChange()
				.addEventListener(updateP1Port);
		// Runs the listener once straight away, with no event, so the flag matches the profile
		// already stored.
		updateP1Port.onEvent(null);
	}

	/**
	 * Register the event listener that updates the DPMType based on the configuration.
	 */
	private static void updateDpmTypeOnChange(ISettingsRepository settings) {
		// Maps the profile to a DPM type through the reader for the current series and stores the
		// constant's name in the chargepoint state.
		TransactionalSettingsEventListener updateDpmType = new TransactionalSettingsEventListener(settings, s -> {
			DPMType type = DPMType.none;
			switch(getSeries(s)) {
				case SERIES_1:
					type = getSeries1DpmType(s);
					break;
				case SERIES_2:
					type = getSeries2DpmType(s);
					break;
				case HOME_BUSINESS_SECO:
					type = getHomeBusinessSecoDpmType(s);
					break;
				case HOME_BUSINESS_DIGI:
					type = getHomeBusinessDigiDpmType(s);
					break;
				case OTHER:
					type = DPMType.none;
					break;
			}
			// name() gives the exact constant, such as none or XEMEXV2, which
			// registerDpmTypeChanged later parses back with valueOf.
			return s.getChargepointStateSettings().setDpmType(type.name()).isSuccess();
		});
		settings.getConfigProfileSettings()
				.linkEventToSmartExternalLimitDeviceChange()
				.linkEventToSmartExternalLimitMultiDevicesChange()
				.linkEventToSmartExternalLimitP1VersionChange()
				.linkEventToSmartExternalLimitP1OverEvccVersionChange()
				.addEventListener(updateDpmType);
		// Runs the listener once at registration so the stored type reflects the current profile.
		updateDpmType.onEvent(null);
	}

	/**
	 * Register the event listener that gets called on changes of the DPMType.
	 */
	private static void registerDpmTypeChanged(ISettingsRepository settings) {
		// Writes the profile for a newly stored DPM type; for OTHER presets no case matches and
		// the listener reports success without touching the profile.
		settings.getChargepointStateSettings().addDpmTypeChangeListener(new TransactionalSettingsEventListener(settings, s -> {
			// valueOf is case-sensitive and throws IllegalArgumentException for any string that is
			// not a constant name, so the stored type must be in the form name() produces.
			DPMType type = DPMType.valueOf(s.getChargepointStateSettings().getDpmType());
			IConfigProfileSettings profile = s.getConfigProfileSettings();
			switch(getSeries(s)) {
				case SERIES_1:
					return setSeries1DpmType(type, profile);
				case SERIES_2:
					return setSeries2DpmType(type, s, profile);
				case HOME_BUSINESS_SECO:
					return setHomeBusinessSecoDpmType(type, profile);
				case HOME_BUSINESS_DIGI:
					return setHomeBusinessDigiDpmType(type, profile);
			}
			return true;
		}));
	}

	/**
	 * XEMEXV2 needs the P1OverEVCC entry plus the xemexv2 version and is tested first; DPM4B needs
	 * PhoenixRest. Anything else, including a Multi list of only OnOffPeak, is none.
	 */
	private static DPMType getSeries1DpmType(ISettingsRepository s) {
		IConfigProfileSettings profile = s.getConfigProfileSettings();
		Set<String> devices = profile.getSmartExternalLimitMultiDevices();
		if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& "xemexv2".equals(profile.getSmartExternalLimitP1OverEvccVersion())
				&& devices.contains("OnOffPeak")
				&& devices.contains("P1OverEVCC")) {
			return DPMType.XEMEXV2;
		} else if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& devices.contains("OnOffPeak")
				&& devices.contains("PhoenixRest")) {
			return DPMType.DPM4B;
		}
		return DPMType.none;
	}

	/**
	 * DSMR shares the XEMEXV2 layout here, so after DSMR is set, getSeries1DpmType reads the
	 * profile back as XEMEXV2, and the type listener then stores XEMEXV2.
	 */
	private static boolean setSeries1DpmType(DPMType type, IConfigProfileSettings profile) {
		boolean success = true;
		switch(type) {
			case DPM4B:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","PhoenixRest")).isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
				break;
			case DSMR:
			case XEMEXV2:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("xemexv2").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","P1OverEVCC")).isSuccess();
				break;
			// none, and any type without its own case such as MODBUS9600, reduces the Multi list
			// to OnOffPeak alone.
			default:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Collections.singletonList("OnOffPeak")).isSuccess();
		}
		return success;
	}

	/**
	 * Order matters. DSMR (Multi, OnOffPeak, P1 and version dsrm) would also pass the XEMEXV2 test
	 * below, so it is checked first, and XEMEXV2 then matches only when the P1 version is not
	 * dsrm. For example, version none with {OnOffPeak, P1} gives XEMEXV2.
	 */
	private static DPMType getSeries2DpmType(ISettingsRepository s) {
		IConfigProfileSettings profile = s.getConfigProfileSettings();
		Set<String> devices = profile.getSmartExternalLimitMultiDevices();
		if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& "dsrm".equals(profile.getSmartExternalLimitP1Version())
				&& devices.contains("OnOffPeak")
				&& devices.contains("P1")) {
			return DPMType.DSMR;
		} else if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& devices.contains("OnOffPeak")
				&& devices.contains("PhoenixRest")) {
			return DPMType.DPM4B;
		} else if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& devices.contains("OnOffPeak")
				&& devices.contains("P1")) {
			return DPMType.XEMEXV2;
		} else if ("Multi".equals(profile.getSmartExternalLimitDevice())
				&& devices.contains("OnOffPeak")
				&& devices.contains("ModbusAutodetect")) {
			return DPMType.MODBUS9600;
		}
		return DPMType.none;
	}

	/**
	 * DSMR and XEMEXV2 share the devices {OnOffPeak, P1} and differ only in P1 version, dsrm
	 * versus none, which is how getSeries2DpmType tells them apart.
	 */
	private static boolean setSeries2DpmType(DPMType type, ISettingsRepository s, IConfigProfileSettings profile) {
		boolean success = true;
		switch(type) {
			case DPM4B:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","PhoenixRest")).isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
				break;
			case DSMR:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","P1")).isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("dsrm").isSuccess();
				break;
			case XEMEXV2:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","P1")).isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
				break;
			case MODBUS9600:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Arrays.asList("OnOffPeak","ModbusAutodetect")).isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
				break;
			// Any type without its own case, including none, ends with Multi and OnOffPeak alone.
			default:
				success = success && profile.setSmartExternalLimitDevice("Multi").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
				success = success && profile.setSmartExternalLimitMultiDevices(Collections.singletonList("OnOffPeak")).isSuccess();
		}
		return success;
	}

	/**
	 * Reads the single device field together with the P1-over-EVCC version: P1OverEVCC with dsrm
	 * gives DSMR, with xemexv2 gives XEMEXV2, and a PhoenixRest device gives DPM4B.
	 */
	private static DPMType getHomeBusinessSecoDpmType(ISettingsRepository s) {
		IConfigProfileSettings profile = s.getConfigProfileSettings();
		if ("P1OverEVCC".equals(profile.getSmartExternalLimitDevice())
				&& "dsrm".equals(profile.getSmartExternalLimitP1OverEvccVersion())) {
			return DPMType.DSMR;
		} else if ("P1OverEVCC".equals(profile.getSmartExternalLimitDevice())
				&& "xemexv2".equals(profile.getSmartExternalLimitP1OverEvccVersion())) {
			return DPMType.XEMEXV2;
		} else if ("PhoenixRest".equals(profile.getSmartExternalLimitDevice())) {
			return DPMType.DPM4B;
		}
		return DPMType.none;
	}

	/**
	 * Writes the exact patterns getHomeBusinessSecoDpmType reads, so DPM4B, DSMR and XEMEXV2 each
	 * read back as themselves; any other type clears both device and version to none.
	 */
	private static boolean setHomeBusinessSecoDpmType(DPMType type, IConfigProfileSettings profile) {
		boolean success = true;
		switch (type) {
			case DPM4B:
				success = success && profile.setSmartExternalLimitDevice("PhoenixRest").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
				break;
			case DSMR:
				success = success && profile.setSmartExternalLimitDevice("P1OverEVCC").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("dsrm").isSuccess();
				break;
			case XEMEXV2:
				success = success && profile.setSmartExternalLimitDevice("P1OverEVCC").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("xemexv2").isSuccess();
				break;
			default:
				success = success && profile.setSmartExternalLimitDevice("none").isSuccess();
				success = success && profile.setSmartExternalLimitP1OverEvccVersion("none").isSuccess();
		}
		return success;
	}

	/**
	 * Same scheme as the SECO reader, but using the P1 device and the P1 version field.
	 */
	private static DPMType getHomeBusinessDigiDpmType(ISettingsRepository s) {
		IConfigProfileSettings profile = s.getConfigProfileSettings();
		if ("P1".equals(profile.getSmartExternalLimitDevice())
				&& "dsrm".equals(profile.getSmartExternalLimitP1Version())) {
			return DPMType.DSMR;
		} else if ("P1".equals(profile.getSmartExternalLimitDevice())
				&& "xemexv2".equals(profile.getSmartExternalLimitP1Version())) {
			return DPMType.XEMEXV2;
		} else if ("PhoenixRest".equals(profile.getSmartExternalLimitDevice())) {
			return DPMType.DPM4B;
		}
		return DPMType.none;
	}

	/**
	 * Writes the exact patterns getHomeBusinessDigiDpmType reads; types without their own case
	 * clear both fields to none.
	 */
	private static boolean setHomeBusinessDigiDpmType(DPMType type, IConfigProfileSettings profile) {
		boolean success = true;
		switch(type) {
			case DPM4B:
				success = success && profile.setSmartExternalLimitDevice("PhoenixRest").isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
				break;
			case DSMR:
				success = success && profile.setSmartExternalLimitDevice("P1").isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("dsrm").isSuccess();
				break;
			case XEMEXV2:
				success = success && profile.setSmartExternalLimitDevice("P1").isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("xemexv2").isSuccess();
				break;
			default:
				success = success && profile.setSmartExternalLimitDevice("none").isSuccess();
				success = success && profile.setSmartExternalLimitP1Version("none").isSuccess();
		}
		return success;
	}

	/**
	 * Constant names are stored in the chargepoint state via name() and parsed with valueOf, so
	 * renaming a constant changes the stored value and makes earlier stored names fail to parse.
	 */
	private enum DPMType {
		none, MODBUS9600, DPM4B, DSMR, XEMEXV2, DIRECT_CT_COILS
	}

	/**
	 * Classifies by substring of the config preset name, and order matters. The SERIES_1 marker
	 * contains the broader ertu3 marker, so it would be taken for HOME_BUSINESS_SECO if tested
	 * later. Likewise, both SERIES_2 markers contain the ertu6 marker checked after them.
	 */
	private static TnmSeries getSeries(ISettingsRepository settings) {
		String presetName = settings.getConfigProfileSettings().getConfigPreset();
		if (presetName.contains("nl.tnm.ertu3.home.advanced.ed")) {
			return TnmSeries.SERIES_1;
		} else if (presetName.contains("nl.tnm.ertu3.")) {
			return TnmSeries.HOME_BUSINESS_SECO;
		} else if (presetName.contains("nl.snm.ertu6.newmotion.connect.")
				|| presetName.contains("nl.snm.ertu6.newmotion.advanced.")) {
			return TnmSeries.SERIES_2;
		} else if (presetName.contains("nl.snm.ertu6.")) {
			return TnmSeries.HOME_BUSINESS_DIGI;
		}
		return TnmSeries.OTHER;
	}

	/**
	 * Produced only by getSeries; each listener switches on it to pick its translation table.
	 */
	private enum TnmSeries {
		SERIES_1, SERIES_2, HOME_BUSINESS_SECO, HOME_BUSINESS_DIGI, OTHER
	}

}
