/*
 * Reads hardware configuration from a settings store and turns each stored text value into a typed
 * result, such as a count, a flag, a number or a name. Each public getter passes its repository to
 * a package-private static overload. That overload looks up a fixed property key together with the
 * HARDWARE component, and falls back to a per-setting default when the key is absent or its text
 * fails to parse. Per-EVSE settings append an index to the key, after checking that index against
 * a set built from the configured number of EVSEs, so each such read also reads that count. Apart
 * from the repository reference there is no state, and calls need no particular order.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IHardwareSettings;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each interface method forwards to a static overload with this instance's repository and a true
 * flag. Package code can call the static overloads with any repository and no instance.
 */
public final class HardwareSettings implements IHardwareSettings {

    /**
     * Shared by all the static methods to report unparsable values and unknown indices. The
     * messages name the setting but not the offending text.
     */
    private final static Logger LOG = LoggerFactory.getLogger(HardwareSettings.class);

    /**
     * The only instance state. Nothing is cached here, so every getter reads whatever the store
     * holds at the moment of the call.
     */
    private final SettingsRepository repo;
	/**
	 * Passed as the second argument to every getProperty call in this class, alongside the key.
	 */
	private static final SettingsComponent component = SettingsComponent.HARDWARE;


    /**
     * The repository is stored unchecked. A null repository first shows up as a
     * NullPointerException when a getter calls repo.getSettingsStore().
     */
    public HardwareSettings(SettingsRepository repo) {
        this.repo = repo;
    }



	/**
	 * Turns the constant 0 into text and parses it back, so the default goes through the same
	 * Integer.parseInt as stored values. The catch branch also returns 0, so the result is 0
	 * either way; repo is not read.
	 */
	private static int resolveDefaultNumberOfEVSEs(SettingsRepository repo) {
		try {
			final String value = String.valueOf(0);
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'NumberOfEVSEs' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public int getNumberOfEVSEs() {
		return getNumberOfEVSEs(repo, true);
	}

	/**
	 * Reads "number.of.evses" and returns the default 0 when the key is absent. Every per-EVSE
	 * index set below is built from this result, so changing how it parses changes which indices
	 * the other getters accept.
	 */
	static int getNumberOfEVSEs(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("number.of.evses", component);
		if(value == null) {
			return resolveDefaultNumberOfEVSEs(repo);
		}

		try {
			// Integer.parseInt takes an optional sign and decimal digits only. "2" gives 2, while
			// " 2", "2.0", "" or "3000000000" (beyond int range) throw NumberFormatException, a
			// subclass of IllegalArgumentException, which is logged and replaced by the default 0.
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'NumberOfEVSEs' can not be parsed. Will revert to default value!");
			return resolveDefaultNumberOfEVSEs(repo);
		}
	}





	/**
	 * Ignores repo and index1, so every EVSE shares the same default of false, produced by parsing
	 * the text "false".
	 */
	private static boolean resolveDefaultT2ConnectorPresentOnEVSE(SettingsRepository repo, int index1) {
		try {
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'T2ConnectorPresentOnEVSE' can not be parsed!");
			return false;
		}
	}
	@Override
	public Set<Integer> getIndexOptionsForT2ConnectorPresentOnEVSE() {
	    return getIndexOptionsForT2ConnectorPresentOnEVSE(repo);
	}
	/**
	 * Builds the accepted indices from SettingsUtil.range, called with 1, 1 and the current EVSE
	 * count. Each element is turned into decimal text and parsed as an int, so the set holds
	 * Integer values that contains(int) can match; a Long element would never equal an Integer.
	 * The count is read from the store again on each call.
	 */
	static Set<Integer> getIndexOptionsForT2ConnectorPresentOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public boolean isT2ConnectorPresentOnEVSE(int index1) {
		return isT2ConnectorPresentOnEVSE(repo, index1, true);
	}

	/**
	 * Checks the index first, then builds the per-index key, then parses the stored text. An
	 * out-of-range index, a missing key and a failed parse all end in the same default.
	 */
	static boolean isT2ConnectorPresentOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		// The check comes before the key is built, so an index outside the set never reaches the
		// store. Because the set is rebuilt here, each call makes two store reads: the EVSE count
		// and then the value.
		if(!getIndexOptionsForT2ConnectorPresentOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'T2ConnectorPresentOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultT2ConnectorPresentOnEVSE(repo, index1);
		}


		// The placeholder is replaced by the decimal index; for index1 = 2 the key becomes
		// "t2connector.present.on.evse.2".
		final String value = repo.getSettingsStore().getProperty("t2connector.present.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultT2ConnectorPresentOnEVSE(repo, index1);
		}

		try {
			// Boolean.parseBoolean returns true only for "true" in any letter case. "TRUE" gives
			// true, while "1", "yes" or " true" give false rather than the default.
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'T2ConnectorPresentOnEVSE' can not be parsed. Will revert to default value!");
			return resolveDefaultT2ConnectorPresentOnEVSE(repo, index1);
		}
	}



	/**
	 * Same shape as the T2 presence default: the constant false, parsed from text, with index1 and
	 * repo unused.
	 */
	private static boolean resolveDefaultSchukoConnectorPresentOnEVSE(SettingsRepository repo, int index1) {
		try {
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SchukoConnectorPresentOnEVSE' can not be parsed!");
			return false;
		}
	}
	@Override
	public Set<Integer> getIndexOptionsForSchukoConnectorPresentOnEVSE() {
	    return getIndexOptionsForSchukoConnectorPresentOnEVSE(repo);
	}
	/**
	 * Yields the same set as the T2 presence index options, since it makes the same range call on
	 * the same EVSE count.
	 */
	static Set<Integer> getIndexOptionsForSchukoConnectorPresentOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public boolean isSchukoConnectorPresentOnEVSE(int index1) {
		return isSchukoConnectorPresentOnEVSE(repo, index1, true);
	}

	/**
	 * Follows the same check, lookup and parse steps as the T2 presence read, but under its own
	 * key and warning text.
	 */
	static boolean isSchukoConnectorPresentOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForSchukoConnectorPresentOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'SchukoConnectorPresentOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultSchukoConnectorPresentOnEVSE(repo, index1);
		}


		// For index1 = 3 the lookup key is "schukoconnector.present.on.evse.3".
		final String value = repo.getSettingsStore().getProperty("schukoconnector.present.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultSchukoConnectorPresentOnEVSE(repo, index1);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SchukoConnectorPresentOnEVSE' can not be parsed. Will revert to default value!");
			return resolveDefaultSchukoConnectorPresentOnEVSE(repo, index1);
		}
	}



	/**
	 * The default here is true, while the catch branch returns false, so the two fallbacks differ
	 * for this setting.
	 */
	private static boolean resolveDefaultRCDPresentOnEVSE(SettingsRepository repo, int index1) {
		try {
			final String value = String.valueOf(true);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'RCDPresentOnEVSE' can not be parsed!");
			return false;
		}
	}
	@Override
	public Set<Integer> getIndexOptionsForRCDPresentOnEVSE() {
	    return getIndexOptionsForRCDPresentOnEVSE(repo);
	}
	static Set<Integer> getIndexOptionsForRCDPresentOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public boolean isRCDPresentOnEVSE(int index1) {
		return isRCDPresentOnEVSE(repo, index1, true);
	}

	/**
	 * The index check, key building and parsing match the other per-EVSE flags; only the key and
	 * the default of true differ.
	 */
	static boolean isRCDPresentOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForRCDPresentOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'RCDPresentOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultRCDPresentOnEVSE(repo, index1);
		}


		final String value = repo.getSettingsStore().getProperty("rcd.present.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultRCDPresentOnEVSE(repo, index1);
		}

		try {
			// With the default of true, an absent key gives true, but a stored "yes" or "1" gives
			// false, because parseBoolean does not throw and the catch branch is not taken.
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'RCDPresentOnEVSE' can not be parsed. Will revert to default value!");
			return resolveDefaultRCDPresentOnEVSE(repo, index1);
		}
	}



	/**
	 * Returns the constant "NO_LOCK" as text. No parsing is involved, so there is no failure
	 * branch.
	 */
	private static String resolveDefaultT2LockTypeOnEVSE(SettingsRepository repo, int index1) {
			final String value = "NO_LOCK";
			return value;
	}
	@Override
	public Set<Integer> getIndexOptionsForT2LockTypeOnEVSE() {
	    return getIndexOptionsForT2LockTypeOnEVSE(repo);
	}
	static Set<Integer> getIndexOptionsForT2LockTypeOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public String getT2LockTypeOnEVSE(int index1) {
		return getT2LockTypeOnEVSE(repo, index1, true);
	}

	/**
	 * Unlike the numeric and flag getters, this one does no conversion after the lookup.
	 */
	static String getT2LockTypeOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForT2LockTypeOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'T2LockTypeOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultT2LockTypeOnEVSE(repo, index1);
		}


		// For index1 = 1 the key is "t2connector.locktype.on.evse.1".
		final String value = repo.getSettingsStore().getProperty("t2connector.locktype.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultT2LockTypeOnEVSE(repo, index1);
		}

		// Any stored text, even one that no caller expects, is returned unchanged. Only an absent
		// key or an unknown index gives "NO_LOCK".
		return value;
	}



	/**
	 * Returns the constant "SOCKET"; like the lock type, it is plain text with no parsing step.
	 */
	private static String resolveDefaultT2ConnectorCableTypeOnEVSE(SettingsRepository repo, int index1) {
			final String value = "SOCKET";
			return value;
	}
	@Override
	public Set<Integer> getIndexOptionsForT2ConnectorCableTypeOnEVSE() {
	    return getIndexOptionsForT2ConnectorCableTypeOnEVSE(repo);
	}
	static Set<Integer> getIndexOptionsForT2ConnectorCableTypeOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public String getT2ConnectorCableTypeOnEVSE(int index1) {
		return getT2ConnectorCableTypeOnEVSE(repo, index1, true);
	}

	static String getT2ConnectorCableTypeOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForT2ConnectorCableTypeOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'T2ConnectorCableTypeOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultT2ConnectorCableTypeOnEVSE(repo, index1);
		}


		final String value = repo.getSettingsStore().getProperty("t2connector.cabletype.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultT2ConnectorCableTypeOnEVSE(repo, index1);
		}

		// Stored text is returned as is, with no check against a set of known cable types.
		return value;
	}



	/**
	 * Parses the text of 0.0 back to 0.0; the catch branch returns the same value.
	 */
	private static double resolveDefaultT2ConnectorHardMaxCurrentOnEVSE(SettingsRepository repo, int index1) {
		try {
			final String value = String.valueOf(0.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'T2ConnectorHardMaxCurrentOnEVSE' can not be parsed!");
			return 0;
		}
	}
	@Override
	public Set<Integer> getIndexOptionsForT2ConnectorHardMaxCurrentOnEVSE() {
	    return getIndexOptionsForT2ConnectorHardMaxCurrentOnEVSE(repo);
	}
	static Set<Integer> getIndexOptionsForT2ConnectorHardMaxCurrentOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public double getT2ConnectorHardMaxCurrentOnEVSE(int index1) {
		return getT2ConnectorHardMaxCurrentOnEVSE(repo, index1, true);
	}

	/**
	 * Same index check and key scheme as the other per-EVSE reads, but the stored text is parsed
	 * as a double.
	 */
	static double getT2ConnectorHardMaxCurrentOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForT2ConnectorHardMaxCurrentOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'T2ConnectorHardMaxCurrentOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultT2ConnectorHardMaxCurrentOnEVSE(repo, index1);
		}


		final String value = repo.getSettingsStore().getProperty("t2connector.hardmaxcurrent.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultT2ConnectorHardMaxCurrentOnEVSE(repo, index1);
		}

		try {
			// Double.parseDouble trims surrounding whitespace, so " 32.5 " gives 32.5 and "16"
			// gives 16.0. It also accepts "NaN" and "Infinity". Text such as "16A" throws
			// NumberFormatException and falls back to 0.0.
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'T2ConnectorHardMaxCurrentOnEVSE' can not be parsed. Will revert to default value!");
			return resolveDefaultT2ConnectorHardMaxCurrentOnEVSE(repo, index1);
		}
	}



	/**
	 * The default is 0.0, matching the T2 hard maximum current default.
	 */
	private static double resolveDefaultSchukoConnectorHardMaxCurrentOnEVSE(SettingsRepository repo, int index1) {
		try {
			final String value = String.valueOf(0.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SchukoConnectorHardMaxCurrentOnEVSE' can not be parsed!");
			return 0;
		}
	}
	@Override
	public Set<Integer> getIndexOptionsForSchukoConnectorHardMaxCurrentOnEVSE() {
	    return getIndexOptionsForSchukoConnectorHardMaxCurrentOnEVSE(repo);
	}
	static Set<Integer> getIndexOptionsForSchukoConnectorHardMaxCurrentOnEVSE(SettingsRepository repo) {
		return SettingsUtil
	            .range(1l, 1l, getNumberOfEVSEs(repo, true))
	            .map(String::valueOf)
	            .map(Integer::parseInt)
	            .collect(Collectors.toSet());
	}
	@Override
	@NotNull
	public double getSchukoConnectorHardMaxCurrentOnEVSE(int index1) {
		return getSchukoConnectorHardMaxCurrentOnEVSE(repo, index1, true);
	}

	static double getSchukoConnectorHardMaxCurrentOnEVSE(SettingsRepository repo, int index1, boolean warnDependency) {
		if(!getIndexOptionsForSchukoConnectorHardMaxCurrentOnEVSE(repo).contains(index1)) {
			 LOG.warn("Attempting to read config 'SchukoConnectorHardMaxCurrentOnEVSE' with index '" + index1 + "' that doesn't exist on this CP!");
			 return resolveDefaultSchukoConnectorHardMaxCurrentOnEVSE(repo, index1);
		}


		// For index1 = 2 the key is "schukoconnector.hardmaxcurrent.on.evse.2"; parsing then
		// follows the same rules as the T2 current.
		final String value = repo.getSettingsStore().getProperty("schukoconnector.hardmaxcurrent.on.evse.${1}".replace("${1}", String.valueOf(index1)), component);
		if(value == null) {
			return resolveDefaultSchukoConnectorHardMaxCurrentOnEVSE(repo, index1);
		}

		try {
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SchukoConnectorHardMaxCurrentOnEVSE' can not be parsed. Will revert to default value!");
			return resolveDefaultSchukoConnectorHardMaxCurrentOnEVSE(repo, index1);
		}
	}




	/**
	 * The default interface name is "ppp0", returned as text with no parsing.
	 */
	private static String resolveDefaultModemInterface(SettingsRepository repo) {
			final String value = "ppp0";
			return value;
	}
	@Override
	@NotNull
	public String getModemInterface() {
		return getModemInterface(repo, true);
	}

	/**
	 * Not indexed, so there is no EVSE-count read; a single lookup of "modem.interface.name"
	 * decides the result.
	 */
	static String getModemInterface(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("modem.interface.name", component);
		if(value == null) {
			return resolveDefaultModemInterface(repo);
		}

		return value;
	}






	/**
	 * "unknown" is returned when "board.type" is absent; any stored text is passed through
	 * unchanged.
	 */
	private static String resolveDefaultFixedBoardType(SettingsRepository repo) {
			final String value = "unknown";
			return value;
	}
	@Override
	@NotNull
	public String getFixedBoardType() {
		return getFixedBoardType(repo, true);
	}

	static String getFixedBoardType(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("board.type", component);
		if(value == null) {
			return resolveDefaultFixedBoardType(repo);
		}

		return value;
	}




	/**
	 * Default false, produced by parsing the text "false", as with the other flags.
	 */
	private static boolean resolveDefaultFKN(SettingsRepository repo) {
		try {
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'FKN' can not be parsed!");
			return false;
		}
	}
	@Override
	@NotNull
	public boolean isFKN() {
		return isFKN(repo, true);
	}

	static boolean isFKN(SettingsRepository repo, boolean warnDependency) {
		// Only an exact case-insensitive "true" under this key enables the flag; any other stored
		// text gives false.
		final String value = repo.getSettingsStore().getProperty("chargepoint.fkn.enabled", component);
		if(value == null) {
			return resolveDefaultFKN(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'FKN' can not be parsed. Will revert to default value!");
			return resolveDefaultFKN(repo);
		}
	}






	/**
	 * Default false; the lookup key keeps the mixed-case segment "MRA" exactly as written.
	 */
	private static boolean resolveDefaultMRA(SettingsRepository repo) {
		try {
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'MRA' can not be parsed!");
			return false;
		}
	}
	@Override
	@NotNull
	public boolean isMRA() {
		return isMRA(repo, true);
	}

	static boolean isMRA(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("chargepoint.MRA.enabled", component);
		if(value == null) {
			return resolveDefaultMRA(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'MRA' can not be parsed. Will revert to default value!");
			return resolveDefaultMRA(repo);
		}
	}




	/**
	 * The default is 1, but the catch branch returns 0, so the two fallbacks differ for this
	 * setting.
	 */
	private static int resolveDefaultModemResetConnector(SettingsRepository repo) {
		try {
			final String value = String.valueOf(1);
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'ModemResetConnector' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public int getModemResetConnector() {
		return getModemResetConnector(repo, true);
	}

	static int getModemResetConnector(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("modem.reset.connector", component);
		if(value == null) {
			return resolveDefaultModemResetConnector(repo);
		}

		try {
			// Values such as "2" parse normally, while "two" or "" log a warning and return the
			// default 1.
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'ModemResetConnector' can not be parsed. Will revert to default value!");
			return resolveDefaultModemResetConnector(repo);
		}
	}




	/**
	 * Default false; the flag is read from "messundeichrecht.enabled" with the same parseBoolean
	 * rules as the other flags.
	 */
	private static boolean resolveDefaultMessUndEichrechtEnabled(SettingsRepository repo) {
		try {
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'MessUndEichrechtEnabled' can not be parsed!");
			return false;
		}
	}
	@Override
	@NotNull
	public boolean isMessUndEichrechtEnabled() {
		return isMessUndEichrechtEnabled(repo, true);
	}

	static boolean isMessUndEichrechtEnabled(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("messundeichrecht.enabled", component);
		if(value == null) {
			return resolveDefaultMessUndEichrechtEnabled(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'MessUndEichrechtEnabled' can not be parsed. Will revert to default value!");
			return resolveDefaultMessUndEichrechtEnabled(repo);
		}
	}




	/**
	 * One of the flags whose default is true, so an absent "sensor.temperature.enabled" leaves the
	 * feature on.
	 */
	private static boolean resolveDefaultSensorTemperatureEnabled(SettingsRepository repo) {
		try {
			final String value = String.valueOf(true);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureEnabled' can not be parsed!");
			return false;
		}
	}
	@Override
	@NotNull
	public boolean isSensorTemperatureEnabled() {
		return isSensorTemperatureEnabled(repo, true);
	}

	static boolean isSensorTemperatureEnabled(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.enabled", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureEnabled(repo);
		}

		try {
			// A stored "false" or any text other than "true" in some letter case turns the flag
			// off.
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureEnabled' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureEnabled(repo);
		}
	}




	/**
	 * The default type name is "tmp102"; stored text is returned without checking it against known
	 * sensor types.
	 */
	private static String resolveDefaultSensorTemperatureType(SettingsRepository repo) {
			final String value = "tmp102";
			return value;
	}
	@Override
	@NotNull
	public String getSensorTemperatureType() {
		return getSensorTemperatureType(repo, true);
	}

	static String getSensorTemperatureType(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.type", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureType(repo);
		}

		return value;
	}




	/**
	 * The default is 72, parsed from its decimal text; the catch branch returns 0 instead.
	 */
	private static int resolveDefaultSensorTemperatureTmp102Address(SettingsRepository repo) {
		try {
			final String value = String.valueOf(72);
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureTmp102Address' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public int getSensorTemperatureTmp102Address() {
		return getSensorTemperatureTmp102Address(repo, true);
	}

	static int getSensorTemperatureTmp102Address(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.tmp102.address", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureTmp102Address(repo);
		}

		try {
			// Only decimal digits parse, so text with a radix prefix fails here and the default 72
			// is used.
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureTmp102Address' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureTmp102Address(repo);
		}
	}




	/**
	 * The default bus number is 2; the catch branch returns 0.
	 */
	private static int resolveDefaultSensorTemperatureTmp102Bus(SettingsRepository repo) {
		try {
			final String value = String.valueOf(2);
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureTmp102Bus' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public int getSensorTemperatureTmp102Bus() {
		return getSensorTemperatureTmp102Bus(repo, true);
	}

	static int getSensorTemperatureTmp102Bus(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.tmp102.bus", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureTmp102Bus(repo);
		}

		try {
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureTmp102Bus' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureTmp102Bus(repo);
		}
	}




	/**
	 * The default is 60; values are read with Integer.parseInt, so fractional text such as "30.5"
	 * fails and gives 60.
	 */
	private static int resolveDefaultSensorTemperatureCheckInterval(SettingsRepository repo) {
		try {
			final String value = String.valueOf(60);
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureCheckInterval' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public int getSensorTemperatureCheckInterval() {
		return getSensorTemperatureCheckInterval(repo, true);
	}

	static int getSensorTemperatureCheckInterval(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.check.interval", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureCheckInterval(repo);
		}

		try {
			return Integer.parseInt(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureCheckInterval' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureCheckInterval(repo);
		}
	}




	/**
	 * String.valueOf(-40.0) yields "-40.0", which parses back to -40.0; the catch branch returns
	 * 0.
	 */
	private static double resolveDefaultSensorTemperatureMin(SettingsRepository repo) {
		try {
			final String value = String.valueOf(-40.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureMin' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public double getSensorTemperatureMin() {
		return getSensorTemperatureMin(repo, true);
	}

	/**
	 * Min, warning and max are each read on their own. Nothing here checks their order, so a
	 * stored min of 80 and a max of 50 are both returned as they are.
	 */
	static double getSensorTemperatureMin(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.min", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureMin(repo);
		}

		try {
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureMin' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureMin(repo);
		}
	}




	/**
	 * The default is 70.0, taken through the same text-and-parse path as the stored value.
	 */
	private static double resolveDefaultSensorTemperatureWarning(SettingsRepository repo) {
		try {
			final String value = String.valueOf(70.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureWarning' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public double getSensorTemperatureWarning() {
		return getSensorTemperatureWarning(repo, true);
	}

	static double getSensorTemperatureWarning(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.warning", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureWarning(repo);
		}

		try {
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureWarning' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureWarning(repo);
		}
	}




	/**
	 * The default is 100.0; as with min and warning, a parse failure logs and returns this
	 * default.
	 */
	private static double resolveDefaultSensorTemperatureMax(SettingsRepository repo) {
		try {
			final String value = String.valueOf(100.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureMax' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public double getSensorTemperatureMax() {
		return getSensorTemperatureMax(repo, true);
	}

	static double getSensorTemperatureMax(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.max", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureMax(repo);
		}

		try {
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureMax' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureMax(repo);
		}
	}




	/**
	 * The default is 0.0. A stored value such as "-1.5" parses to -1.5, since signed values are
	 * accepted.
	 */
	private static double resolveDefaultSensorTemperatureOffset(SettingsRepository repo) {
		try {
			final String value = String.valueOf(0.0);
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureOffset' can not be parsed!");
			return 0;
		}
	}
	@Override
	@NotNull
	public double getSensorTemperatureOffset() {
		return getSensorTemperatureOffset(repo, true);
	}

	static double getSensorTemperatureOffset(SettingsRepository repo, boolean warnDependency) {
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.offset", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureOffset(repo);
		}

		try {
			return Double.parseDouble(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureOffset' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureOffset(repo);
		}
	}




	/**
	 * The default is true, while the catch branch would return false.
	 */
	private static boolean resolveDefaultSensorTemperatureChangeMaxAllowed(SettingsRepository repo) {
		try {
			final String value = String.valueOf(true);
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Default value for config 'SensorTemperatureChangeMaxAllowed' can not be parsed!");
			return false;
		}
	}
	@Override
	@NotNull
	public boolean isSensorTemperatureChangeMaxAllowed() {
		return isSensorTemperatureChangeMaxAllowed(repo, true);
	}

	static boolean isSensorTemperatureChangeMaxAllowed(SettingsRepository repo, boolean warnDependency) {
		// This is the last key read; it follows the same null check and parseBoolean rules as the
		// other flags.
		final String value = repo.getSettingsStore().getProperty("sensor.temperature.change.max.allowed", component);
		if(value == null) {
			return resolveDefaultSensorTemperatureChangeMaxAllowed(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch(IllegalArgumentException e) {
			LOG.warn("Value for config 'SensorTemperatureChangeMaxAllowed' can not be parsed. Will revert to default value!");
			return resolveDefaultSensorTemperatureChangeMaxAllowed(repo);
		}
	}




}
