/*
 * Reads five HARDWARE component settings from the repository's settings store, each through a
 * getter that falls back to a fixed default when the store returns null. The two string settings
 * are returned as stored. The two flags and the integer are parsed from the stored text, and when
 * parsing throws, a warning is logged and the default is returned as well. No setters are defined
 * here.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IHardwareSettings;
import com.solravel.lccl2.settings.api.SettingsComponent;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HardwareSettings implements IHardwareSettings {
	private static final Logger LOG = LoggerFactory.getLogger(HardwareSettings.class);

	private final SettingsRepository repo;
	private static final SettingsComponent component = SettingsComponent.HARDWARE;

	/**
	 * The repository supplies the settings store that every getter reads.
	 */
	public HardwareSettings(SettingsRepository settingsRepository) {
		this.repo = settingsRepository;
	}

//region // Hardware/ModemInterface ///////////////////////////

	private static String resolveDefaultModemInterface(SettingsRepository repo) {
		String value = "ppp0";
		return value;
	}

	@Override
	@NotNull
	public String getModemInterface() {
		return getModemInterface(repo, true);
	}

	static String getModemInterface(SettingsRepository repo, boolean warnDependency) {
		// Any non-null string, including an empty one, replaces the 'ppp0' default unchanged.
		String value = repo.getSettingsStore().getProperty("modem.interface.name", component);
		if (value == null) {
			return resolveDefaultModemInterface(repo);
		}
		// proceed with returning 'config manager exchanged value' on no-failure
		return value;
	}

//endregion
//region // Hardware/FixedBoardType ///////////////////////////

	private static String resolveDefaultFixedBoardType(SettingsRepository repo) {
		String value = "unknown";
		return value;
	}

	@Override
	@NotNull
	public String getFixedBoardType() {
		return getFixedBoardType(repo, true);
	}

	static String getFixedBoardType(SettingsRepository repo, boolean warnDependency) {
		// An unset board type yields the literal 'unknown'.
		String value = repo.getSettingsStore().getProperty("board.type", component);
		if (value == null) {
			return resolveDefaultFixedBoardType(repo);
		}
		// proceed with returning 'config manager exchanged value' on no-failure
		return value;
	}

//endregion
//region // Hardware/FKN ///////////////////////////

	private static boolean resolveDefaultFKN(SettingsRepository repo) {
		boolean value = false;
		try {
			// String.valueOf(false) gives 'false', which parses back to false, so the default is
			// false.
			value = Boolean.parseBoolean(String.valueOf(false));
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'FKN' can not be parsed!");
		}
		return value;
	}

	@Override
	@NotNull
	public boolean isFKN() {
		return isFKN(repo, true);
	}

	static boolean isFKN(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("chargepoint.fkn.enabled", component);
		if (value == null) {
			return resolveDefaultFKN(repo);
		}
		// parsing on 'config manager exchanged value'
		boolean ret;
		try {
			// Boolean.parseBoolean returns true only for 'true' in any letter case and false for
			// anything else, such as 'yes' or '1'; an unset key and an unrecognised value both
			// read as false.
			ret = Boolean.parseBoolean(value);
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'FKN' can not be parsed. Will revert to default value!");
			return resolveDefaultFKN(repo);
		}
		return ret;
	}

//endregion
//region // Hardware/MRA ///////////////////////////

	private static boolean resolveDefaultMRA(SettingsRepository repo) {
		boolean value = false;
		try {
			value = Boolean.parseBoolean(String.valueOf(false));
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'MRA' can not be parsed!");
		}
		return value;
	}

	@Override
	@NotNull
	public boolean isMRA() {
		return isMRA(repo, true);
	}

	static boolean isMRA(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("chargepoint.MRA.enabled", component);
		if (value == null) {
			return resolveDefaultMRA(repo);
		}
		// parsing on 'config manager exchanged value'
		boolean ret;
		try {
			// Same parsing as isFKN: only a case-insensitive 'true' yields true.
			ret = Boolean.parseBoolean(value);
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'MRA' can not be parsed. Will revert to default value!");
			return resolveDefaultMRA(repo);
		}
		return ret;
	}

//endregion
//region // Hardware/ModemResetConnector ///////////////////////////

	private static int resolveDefaultModemResetConnector(SettingsRepository repo) {
		int value = 0;
		try {
			// String.valueOf(1L) is '1', so the default connector is 1.
			value = Integer.parseInt(String.valueOf(1L));
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'ModemResetConnector' can not be parsed!");
		}
		return value;
	}

	@Override
	@NotNull
	public int getModemResetConnector() {
		return getModemResetConnector(repo, true);
	}

	static int getModemResetConnector(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("modem.reset.connector", component);
		if (value == null) {
			return resolveDefaultModemResetConnector(repo);
		}
		// parsing on 'config manager exchanged value'
		int ret;
		try {
			// A non-numeric or out-of-range value such as '5a' or '3000000000' throws
			// NumberFormatException, a subclass of IllegalArgumentException, so a warning is
			// logged and 1 is returned. The value is not trimmed, so ' 2' also fails.
			ret = Integer.parseInt(value);
		}
		catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'ModemResetConnector' can not be parsed. Will revert to default value!");
			return resolveDefaultModemResetConnector(repo);
		}
		return ret;
	}

//endregion

}
