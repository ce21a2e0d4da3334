/*
 * Reads, validates, writes and removes the settings of the CHARGEPOINTSTATE component, and passes
 * through many read-only values taken straight from system properties. Writable settings keep
 * their text in the repository's settings store. A getter reads the key and uses a default when
 * the store returns null or the text cannot be parsed. A setter validates, writes, and notifies
 * the events manager only when the stored text changes, and a remover writes null. Some settings
 * exist only when another setting allows them (master mode, the vendor config filter, the DNSMasq
 * flags), and indexed settings accept only the connectors, slaves or interfaces the system reports
 * at the time of the call. Getters, setters and removers delegate to package-private static twins
 * that take the repository, so the same logic runs with or without an instance.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.ILicense;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Implementation of the 'ChargepointStateSettings' component
public final class ChargepointStateSettings implements IChargepointStateSettings {

	/**
	 * Shared by every static method here. It records index misses, fallbacks to defaults and
	 * failed sends to a slave. Store write failures are not logged here; they go into the returned
	 * result as messages.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ChargepointStateSettings.class);

	/**
	 * The single source of everything this class touches: the settings store, system properties,
	 * events manager, license checker and master propagator. Every instance method hands it to the
	 * static method of the same name.
	 */
	private final SettingsRepository repo;

	/**
	 * Passed with every store read and write, so all keys used in this class are looked up and
	 * written under this one component.
	 */
	private static final SettingsComponent component = SettingsComponent.CHARGEPOINTSTATE;

	/**
	 * Used with find(), not matches(), by the phase rotation setter. Group 1 captures the digits
	 * before the first dot found anywhere in the token, so '2.STR' yields '2', and a token with no
	 * digits followed by a dot yields no capture at all.
	 */
	private static final Pattern connectorPhaseRotationValidator0 = Pattern.compile("(\\d+)\\..*");

	/**
	 * The allowed suffixes for phase rotation tokens. The setter builds one regex per choice in
	 * the form digits, dot, choice, and a token needs one full match. Every entry consists only of
	 * letters, so inserting it into the regex unescaped matches it literally.
	 */
	private static final HashSet<String> connectorPhaseRotationValidator1 = new HashSet<>(
			Arrays.asList(new String[] { "NotApplicable", "Unknown", "RST", "RTS", "SRT", "STR", "TRS", "TSR" }));

	/**
	 * Applied with matches(), so the whole key must consist of 32 to 40 characters, none of them a
	 * line terminator. For example, a 31-character key is rejected and a 40-character key is
	 * accepted.
	 */
	private static final Pattern slaveAuthorizationKeyValidator0 = Pattern.compile("^.{32,40}");

	/**
	 * The exact, case-sensitive set of accepted DpmType values: 'DSMR' is accepted and 'dsmr' is
	 * rejected.
	 */
	private static final HashSet<String> dpmTypeValidator0 = new HashSet<>(
			Arrays.asList(new String[] { "none", "MODBUS9600", "DPM4B", "DSMR", "XEMEXV2", "DIRECT_CT_COILS" }));

	/**
	 * Keeps only the repository. All values live in the store or in system properties, so two
	 * instances built over the same repository read and write the same settings.
	 */
	public ChargepointStateSettings(SettingsRepository repo) {
		this.repo = repo;
	}

	/**
	 * Used whenever the store has no entry for the key. The repository parameter gives it the same
	 * shape as defaults that are derived from other settings.
	 */
	private static String resolveDefaultLastTimeSyncInstant(SettingsRepository repo) {
		// Default for 'LastTimeSyncInstant' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * Like every public getter here, this passes true for warnDependency. The static form lets
	 * code that holds only a repository read the same value.
	 */
	@Override
	public @NotNull String getLastTimeSyncInstant() {
		return getLastTimeSyncInstant(repo, true);
	}

	/**
	 * A null from the store falls back to the empty default. A stored empty string is returned as
	 * it is, so a caller cannot tell an empty stored value from an absent one.
	 */
	static String getLastTimeSyncInstant(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("last.time.sync.instant", component);

		if (value == null) {
			return resolveDefaultLastTimeSyncInstant(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setLastTimeSyncInstant(String value) {
		return setLastTimeSyncInstant(repo, value);
	}

	/**
	 * No validation step comes before the write for this setting, so any string, including an
	 * empty one, reaches the store.
	 */
	static ISetConfigResult setLastTimeSyncInstant(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "last.time.sync.instant";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				// The store returns the text it replaced. Because of this comparison, writing the
				// same text again (for example '' over '') neither marks the result changed nor
				// calls the listeners. A first write to an absent key always counts as a change.
				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyLastTimeSyncInstantChanged(stringValue);
				}
			} catch (IOException e) {
				// A store failure is reported in the result's messages rather than thrown, and the
				// listener call after the write is never reached. Callers must therefore check the
				// result to learn that nothing was saved.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeLastTimeSyncInstant() {
		return removeLastTimeSyncInstant(repo);
	}

	/**
	 * Writing null is how a key is removed from the store. The result is marked changed and
	 * listeners are notified only when the store reports a previous value.
	 */
	static ISetConfigResult removeLastTimeSyncInstant(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "last.time.sync.instant";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyLastTimeSyncInstantChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToLastTimeSyncInstantChange() {
		// Each call asks the events manager for a fresh event and links it to changes of this
		// setting. The returned event is the object that listeners attach to.
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToLastTimeSyncInstantChange();
	}

	@Override
	public void addLastTimeSyncInstantChangeListener(ISettingsEventListener listener) {
		// Each call creates its own event, so two listeners added through this method hang off two
		// separate events.
		linkEventToLastTimeSyncInstantChange().addEventListener(listener);
	}

	/**
	 * This value also serves as the ChargepointSerialNumber default on boards outside the three
	 * listed types. Changing 'serial' therefore changes that derived serial number whenever no
	 * explicit serial number is stored.
	 */
	private static String resolveDefaultSerial(SettingsRepository repo) {
		// Default for 'Serial' is 'no'
		final String value = "no";
		return value;
	}

	@Override
	public @NotNull String getSerial() {
		return getSerial(repo, true);
	}

	/**
	 * Returns the stored 'serial' text, or 'no' when the key is absent. The board-dependent serial
	 * number default calls this through its static form.
	 */
	static String getSerial(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("serial", component);

		if (value == null) {
			return resolveDefaultSerial(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setSerial(String value) {
		return setSerial(repo, value);
	}

	/**
	 * A change here can also change the serial number that license keys are checked against. That
	 * happens when ChargepointSerialNumber is unset and the board type is not one of the three
	 * listed, because its default falls back to this value.
	 */
	static ISetConfigResult setSerial(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "serial";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySerialChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeSerial() {
		return removeSerial(repo);
	}

	/**
	 * After removal getSerial returns 'no' again, and so does the derived serial number on boards
	 * that fall back to it.
	 */
	static ISetConfigResult removeSerial(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "serial";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifySerialChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToSerialChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSerialChange();
	}

	@Override
	public void addSerialChangeListener(ISettingsEventListener listener) {
		linkEventToSerialChange().addEventListener(listener);
	}

	private static String resolveDefaultChargepointAlias(SettingsRepository repo) {
		// Default for 'ChargepointAlias' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getChargepointAlias() {
		return getChargepointAlias(repo, true);
	}

	/**
	 * The alias is stored as free text with an empty default. Neither its setter nor its reader
	 * checks length or characters.
	 */
	static String getChargepointAlias(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("chargepoint.alias", component);

		if (value == null) {
			return resolveDefaultChargepointAlias(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setChargepointAlias(String value) {
		return setChargepointAlias(repo, value);
	}

	/**
	 * Any text is accepted and written. Listeners hear about it only when the text differs from
	 * what the store held before.
	 */
	static ISetConfigResult setChargepointAlias(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "chargepoint.alias";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyChargepointAliasChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeChargepointAlias() {
		return removeChargepointAlias(repo);
	}

	static ISetConfigResult removeChargepointAlias(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "chargepoint.alias";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyChargepointAliasChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToChargepointAliasChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToChargepointAliasChange();
	}

	@Override
	public void addChargepointAliasChangeListener(ISettingsEventListener listener) {
		linkEventToChargepointAliasChange().addEventListener(listener);
	}

	// Default depends on the board type: the Digi serial on ERTU6, ERTU7 and EPBC
	// boards, otherwise 'Serial'
	private static String resolveDefaultChargepointSerialNumber(SettingsRepository repo) {
		try {
			// The board type is fetched once for each comparison. A board type equal to any of the
			// three literals returns the board serial from system properties. Any other type, for
			// example an empty string, falls through to getSerial, which gives the stored 'serial'
			// text or 'no'.
			final String value =
					repo.getSystemProperties().getBoardType().equals("ERTU6Board")
							? repo.getSystemProperties().getDigiSerial() :
					repo.getSystemProperties().getBoardType().equals("ERTU7Board")
							? repo.getSystemProperties().getDigiSerial() :
					repo.getSystemProperties().getBoardType().equals("EPBCBoard")
							? repo.getSystemProperties().getDigiSerial() : String.valueOf(getSerial(repo, true));
			return value;
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'ChargepointSerialNumber' can not be parsed!");
			return "";
		}
	}

	@Override
	public @NotNull String getChargepointSerialNumber() {
		return getChargepointSerialNumber(repo, true);
	}

	/**
	 * The board-dependent default runs only when this key is absent, so an explicitly stored
	 * serial number takes precedence on every board type.
	 */
	static String getChargepointSerialNumber(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ChargepointSerialNumber", component);

		if (value == null) {
			return resolveDefaultChargepointSerialNumber(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setChargepointSerialNumber(String value) {
		return setChargepointSerialNumber(repo, value);
	}

	static ISetConfigResult setChargepointSerialNumber(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		{
			// The value must fully match the shared pattern held in NamedMemberVariables.
			// Pattern.matcher needs a non-null argument, so callers must supply text even when
			// they want an empty serial.
			final Matcher oCPP16CiString25TypeNamedValidatorMatcher = NamedMemberVariables.oCPP16CiString25TypeNamedValidator
					.matcher(value);
			if (!oCPP16CiString25TypeNamedValidatorMatcher.matches()) {
				result.addMessage("Value '" + value + "' does not comply with pattern '"
						+ NamedMemberVariables.oCPP16CiString25TypeNamedValidator + "'. This pattern represents a "
						+ "string of 0 to 25 characters as defined by the OCPP 1.6 specification.");
			}
		}
		// Skipped once the pattern check has added a message, so a serial number that does not
		// conform leaves both the store and the listeners untouched.
		if (result.isSuccess()) {
			try {
				final String key = "ChargepointSerialNumber";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				// Listeners hear only about real changes. This matters beyond display: every
				// license setter in this class checks keys against this value through
				// getChargepointSerialNumber.
				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyChargepointSerialNumberChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeChargepointSerialNumber() {
		return removeChargepointSerialNumber(repo);
	}

	/**
	 * After removal, reads fall back to the board-dependent default. The serial number used for
	 * license checks can therefore change without any new value being written.
	 */
	static ISetConfigResult removeChargepointSerialNumber(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ChargepointSerialNumber";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyChargepointSerialNumberChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToChargepointSerialNumberChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToChargepointSerialNumberChange();
	}

	@Override
	public void addChargepointSerialNumberChangeListener(ISettingsEventListener listener) {
		linkEventToChargepointSerialNumberChange().addEventListener(listener);
	}

	/**
	 * A fixed literal default, used whenever the vendor key is absent. Unlike the serial number,
	 * it does not depend on the board type.
	 */
	private static String resolveDefaultChargepointVendor(SettingsRepository repo) {
		// Default vendor name
		final String value = "ExampleVendor";
		return value;
	}

	@Override
	public @NotNull String getChargepointVendor() {
		return getChargepointVendor(repo, true);
	}

	/**
	 * The vendor key uses a capitalized name, unlike the dotted lower-case keys such as 'serial'.
	 * Both kinds share this component in the store.
	 */
	static String getChargepointVendor(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ChargepointVendor", component);

		if (value == null) {
			return resolveDefaultChargepointVendor(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setChargepointVendor(String value) {
		return setChargepointVendor(repo, value);
	}

	/**
	 * Any text is written without validation. Listeners are notified only when the text differs
	 * from the previous stored value.
	 */
	static ISetConfigResult setChargepointVendor(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "ChargepointVendor";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyChargepointVendorChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeChargepointVendor() {
		return removeChargepointVendor(repo);
	}

	static ISetConfigResult removeChargepointVendor(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ChargepointVendor";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyChargepointVendorChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToChargepointVendorChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToChargepointVendorChange();
	}

	@Override
	public void addChargepointVendorChangeListener(ISettingsEventListener listener) {
		linkEventToChargepointVendorChange().addEventListener(listener);
	}

	private static String resolveDefaultChargepointModel(SettingsRepository repo) {
		// Default for 'ChargepointModel' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getChargepointModel() {
		return getChargepointModel(repo, true);
	}

	/**
	 * Reads the model from the store with an empty default. No other setting in this class derives
	 * a value from it.
	 */
	static String getChargepointModel(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ChargepointModel", component);

		if (value == null) {
			return resolveDefaultChargepointModel(repo);
		}

		return value;
	}

	private static String resolveDefaultChargeBoxSerialNumber(SettingsRepository repo) {
		// Default for 'ChargeBoxSerialNumber' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getChargeBoxSerialNumber() {
		return getChargeBoxSerialNumber(repo, true);
	}

	/**
	 * A second serial number, stored under its own key and independent of ChargepointSerialNumber
	 * and of 'serial'. Its default is empty rather than board-dependent.
	 */
	static String getChargeBoxSerialNumber(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ChargeBoxSerialNumber", component);

		if (value == null) {
			return resolveDefaultChargeBoxSerialNumber(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setChargeBoxSerialNumber(String value) {
		return setChargeBoxSerialNumber(repo, value);
	}

	/**
	 * Validated with the same shared pattern as ChargepointSerialNumber, but stored and notified
	 * under its own key. Writing one serial number never changes the other.
	 */
	static ISetConfigResult setChargeBoxSerialNumber(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		{
			final Matcher oCPP16CiString25TypeNamedValidatorMatcher = NamedMemberVariables.oCPP16CiString25TypeNamedValidator
					.matcher(value);
			if (!oCPP16CiString25TypeNamedValidatorMatcher.matches()) {
				result.addMessage("Value '" + value + "' does not comply with pattern '"
						+ NamedMemberVariables.oCPP16CiString25TypeNamedValidator + "'. This pattern represents a "
						+ "string of 0 to 25 characters as defined by the OCPP 1.6 specification.");
			}
		}
		if (result.isSuccess()) {
			try {
				final String key = "ChargeBoxSerialNumber";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				// Comparison is on exact text, so changing only the case of a letter still counts
				// as a change and notifies listeners.
				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyChargeBoxSerialNumberChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeChargeBoxSerialNumber() {
		return removeChargeBoxSerialNumber(repo);
	}

	static ISetConfigResult removeChargeBoxSerialNumber(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ChargeBoxSerialNumber";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyChargeBoxSerialNumberChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToChargeBoxSerialNumberChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToChargeBoxSerialNumberChange();
	}

	@Override
	public void addChargeBoxSerialNumberChangeListener(ISettingsEventListener listener) {
		linkEventToChargeBoxSerialNumberChange().addEventListener(listener);
	}

	@Override
	public @NotNull String getICCID() {
		return getICCID(repo, true);
	}

	/**
	 * Read from system properties on every call. There is no store entry, default or validation,
	 * so whatever system properties return is passed on unchanged.
	 */
	static String getICCID(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getICCID();

		return value;
	}

	private static String resolveDefaultICCIDForUK(SettingsRepository repo) {
		// Default for 'ICCIDForUK' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getICCIDForUK() {
		return getICCIDForUK(repo, true);
	}

	/**
	 * Unlike getICCID, this value comes from the store under its own key, with an empty default.
	 */
	static String getICCIDForUK(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ICCIDForUK", component);

		if (value == null) {
			return resolveDefaultICCIDForUK(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setICCIDForUK(String value) {
		return setICCIDForUK(repo, value);
	}

	/**
	 * Any text is accepted. Writing it has no effect on what getICCID returns, which always comes
	 * from system properties.
	 */
	static ISetConfigResult setICCIDForUK(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "ICCIDForUK";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyICCIDForUKChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeICCIDForUK() {
		return removeICCIDForUK(repo);
	}

	static ISetConfigResult removeICCIDForUK(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ICCIDForUK";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyICCIDForUKChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToICCIDForUKChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToICCIDForUKChange();
	}

	@Override
	public void addICCIDForUKChangeListener(ISettingsEventListener listener) {
		linkEventToICCIDForUKChange().addEventListener(listener);
	}

	@Override
	public @NotNull String getIMSI() {
		return getIMSI(repo, true);
	}

	/**
	 * Passed through from system properties on every call; nothing here caches it.
	 */
	static String getIMSI(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getIMSI();

		return value;
	}

	private static String resolveDefaultICCIDCache(SettingsRepository repo) {
		// Default for 'ICCIDCache' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getICCIDCache() {
		return getICCIDCache(repo, true);
	}

	/**
	 * A stored value kept separately from the live getICCID reading. Nothing in this class copies
	 * one into the other, so the two can differ.
	 */
	static String getICCIDCache(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ICCIDCache", component);

		if (value == null) {
			return resolveDefaultICCIDCache(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setICCIDCache(String value) {
		return setICCIDCache(repo, value);
	}

	/**
	 * Writes whatever text it is given. The comparison with the previous value decides whether the
	 * cache listeners run.
	 */
	static ISetConfigResult setICCIDCache(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "ICCIDCache";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyICCIDCacheChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeICCIDCache() {
		return removeICCIDCache(repo);
	}

	static ISetConfigResult removeICCIDCache(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ICCIDCache";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyICCIDCacheChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToICCIDCacheChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToICCIDCacheChange();
	}

	@Override
	public void addICCIDCacheChangeListener(ISettingsEventListener listener) {
		linkEventToICCIDCacheChange().addEventListener(listener);
	}

	private static String resolveDefaultIMSICache(SettingsRepository repo) {
		// Default for 'IMSICache' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getIMSICache() {
		return getIMSICache(repo, true);
	}

	/**
	 * A stored counterpart to the live getIMSI value, with an empty default. It is updated only
	 * through the setter below.
	 */
	static String getIMSICache(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("IMSICache", component);

		if (value == null) {
			return resolveDefaultIMSICache(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setIMSICache(String value) {
		return setIMSICache(repo, value);
	}

	/**
	 * No validation is done. Listeners receive the new text only when it differs from what was
	 * stored.
	 */
	static ISetConfigResult setIMSICache(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "IMSICache";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyIMSICacheChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeIMSICache() {
		return removeIMSICache(repo);
	}

	static ISetConfigResult removeIMSICache(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "IMSICache";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyIMSICacheChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToIMSICacheChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToIMSICacheChange();
	}

	@Override
	public void addIMSICacheChangeListener(ISettingsEventListener listener) {
		linkEventToIMSICacheChange().addEventListener(listener);
	}

	@Override
	public @NotNull String getMeterType() {
		return getMeterType(repo, true);
	}

	/**
	 * Read from system properties each time, with no default. Its indexed counterpart
	 * MeterTypeMulti reads per-connector values from the same source.
	 */
	static String getMeterType(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getMeterType();

		return value;
	}

	@Override
	public @NotNull String getMeterSerialNumber() {
		return getMeterSerialNumber(repo, true);
	}

	static String getMeterSerialNumber(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getMeterSerialNumber();

		return value;
	}

	@Override
	public Set<Integer> getIndexOptionsForMeterTypeMulti() {
		return getIndexOptionsForMeterTypeMulti(repo);
	}

	/**
	 * Recomputed from the current connector count on every call. Indices here start at 0, unlike
	 * ConnectorActualPower and the other connector settings, which start at 1. Each number is
	 * converted from Long to String to Integer so that an int index can be looked up in the set.
	 */
	static Set<Integer> getIndexOptionsForMeterTypeMulti(SettingsRepository repo) {
		return SettingsUtil.range(0L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getMeterTypeMulti(int index1) {
		return getMeterTypeMulti(repo, index1, true);
	}

	/**
	 * An unknown index is logged and rejected with IllegalArgumentException, not answered with a
	 * default. A valid index is handed to system properties as its decimal string, so 2 becomes
	 * '2'.
	 */
	static String getMeterTypeMulti(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForMeterTypeMulti(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'MeterTypeMulti' with index '" + index1 + "' that doesn't exist on "
					+ "this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorMeterType(String.valueOf(index1));
		return value;
	}

	@Override
	public Set<Integer> getIndexOptionsForMeterSerialNumberMulti() {
		return getIndexOptionsForMeterSerialNumberMulti(repo);
	}

	/**
	 * Built the same way as the MeterTypeMulti index set, from 0, so a meter serial number can
	 * also be requested for connector 0.
	 */
	static Set<Integer> getIndexOptionsForMeterSerialNumberMulti(SettingsRepository repo) {
		return SettingsUtil.range(0L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getMeterSerialNumberMulti(int index1) {
		return getMeterSerialNumberMulti(repo, index1, true);
	}

	/**
	 * Same contract as getMeterTypeMulti: an invalid index throws, and a valid one is passed
	 * through as a string to the per-connector system property.
	 */
	static String getMeterSerialNumberMulti(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForMeterSerialNumberMulti(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'MeterSerialNumberMulti' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorMeterSerialNumber(String.valueOf(index1));
		return value;
	}

	@Override
	public @NotNull int getNumberOfConnectors() {
		return getNumberOfConnectors(repo, true);
	}

	/**
	 * Any parse error, including a null or blank value from system properties, reads as 0
	 * connectors. NumberFormatException is a subclass of IllegalArgumentException, so it lands in
	 * this catch. Every connector-indexed index set is derived from this number.
	 */
	static int getNumberOfConnectors(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getNumberOfConnectors();

		try {
			return Integer.parseInt(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'NumberOfConnectors' can not be parsed and no default value is available!");
			return 0;
		}
	}

	/**
	 * Formats 0L and parses it back, so the result is always 0.
	 */
	private static long resolveDefaultUniqueId(SettingsRepository repo) {
		try {
			// Default for 'UniqueId' is '0'
			final String value = String.valueOf(0L);
			return Long.parseLong(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'UniqueId' can not be parsed!");
			return 0;
		}
	}

	@Override
	public @NotNull long getUniqueId() {
		return getUniqueId(repo, true);
	}

	/**
	 * A stored value such as '12a', or one outside the long range, fails Long.parseLong. It is
	 * then read as the default 0 after a warning.
	 */
	static long getUniqueId(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("unique.id.creator", component);

		if (value == null) {
			return resolveDefaultUniqueId(repo);
		}

		try {
			return Long.parseLong(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'UniqueId' can not be parsed. Will revert to default value!");
			return resolveDefaultUniqueId(repo);
		}
	}

	@Override
	public ISetConfigResult setUniqueId(long value) {
		return setUniqueId(repo, value);
	}

	static ISetConfigResult setUniqueId(SettingsRepository repo, long value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "unique.id.creator";
				// Stored as decimal text, so 42L becomes '42'. The change check below compares
				// text, so a stored '042' differs from '42' and counts as a change even though
				// both parse to the same number.
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyUniqueIdChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeUniqueId() {
		return removeUniqueId(repo);
	}

	/**
	 * After removal getUniqueId reads 0 until a new value is written.
	 */
	static ISetConfigResult removeUniqueId(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "unique.id.creator";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyUniqueIdChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToUniqueIdChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToUniqueIdChange();
	}

	@Override
	public void addUniqueIdChangeListener(ISettingsEventListener listener) {
		linkEventToUniqueIdChange().addEventListener(listener);
	}

	private static long resolveDefaultUniqueBacklogId(SettingsRepository repo) {
		try {
			// Default for 'UniqueBacklogId' is '0'
			final String value = String.valueOf(0L);
			return Long.parseLong(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'UniqueBacklogId' can not be parsed!");
			return 0;
		}
	}

	@Override
	public @NotNull long getUniqueBacklogId() {
		return getUniqueBacklogId(repo, true);
	}

	/**
	 * Uses its own key next to the one behind getUniqueId, so this counter and that one are
	 * stored, defaulted and notified independently.
	 */
	static long getUniqueBacklogId(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("unique.id.creator.backlog", component);

		if (value == null) {
			return resolveDefaultUniqueBacklogId(repo);
		}

		try {
			return Long.parseLong(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'UniqueBacklogId' can not be parsed. Will revert to default value!");
			return resolveDefaultUniqueBacklogId(repo);
		}
	}

	@Override
	public ISetConfigResult setUniqueBacklogId(long value) {
		return setUniqueBacklogId(repo, value);
	}

	/**
	 * Writes the decimal text of the long. Equal text means no change flag and no notification.
	 */
	static ISetConfigResult setUniqueBacklogId(SettingsRepository repo, long value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "unique.id.creator.backlog";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyUniqueBacklogIdChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeUniqueBacklogId() {
		return removeUniqueBacklogId(repo);
	}

	static ISetConfigResult removeUniqueBacklogId(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "unique.id.creator.backlog";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyUniqueBacklogIdChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToUniqueBacklogIdChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToUniqueBacklogIdChange();
	}

	@Override
	public void addUniqueBacklogIdChangeListener(ISettingsEventListener listener) {
		linkEventToUniqueBacklogIdChange().addEventListener(listener);
	}

	/**
	 * Formats a long zero and parses it as an int, giving 0.
	 */
	private static int resolveDefaultUniqueIntId(SettingsRepository repo) {
		try {
			// Default for 'UniqueIntId' is '0'
			final String value = String.valueOf(0L);
			return Integer.parseInt(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'UniqueIntId' can not be parsed!");
			return 0;
		}
	}

	@Override
	public @NotNull int getUniqueIntId() {
		return getUniqueIntId(repo, true);
	}

	/**
	 * Parsed as an int, so a stored '3000000000' overflows, throws NumberFormatException and is
	 * read as 0 with a warning.
	 */
	static int getUniqueIntId(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("unique.id.creator.int", component);

		if (value == null) {
			return resolveDefaultUniqueIntId(repo);
		}

		try {
			return Integer.parseInt(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'UniqueIntId' can not be parsed. Will revert to default value!");
			return resolveDefaultUniqueIntId(repo);
		}
	}

	@Override
	public ISetConfigResult setUniqueIntId(int value) {
		return setUniqueIntId(repo, value);
	}

	/**
	 * Stores the int as decimal text, for example -1 as '-1'. No range check is applied.
	 */
	static ISetConfigResult setUniqueIntId(SettingsRepository repo, int value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "unique.id.creator.int";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyUniqueIntIdChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeUniqueIntId() {
		return removeUniqueIntId(repo);
	}

	static ISetConfigResult removeUniqueIntId(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "unique.id.creator.int";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyUniqueIntIdChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToUniqueIntIdChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToUniqueIntIdChange();
	}

	@Override
	public void addUniqueIntIdChangeListener(ISettingsEventListener listener) {
		linkEventToUniqueIntIdChange().addEventListener(listener);
	}

	private static long resolveDefaultUniqueSlaveTransactionId(SettingsRepository repo) {
		try {
			// Default for 'UniqueSlaveTransactionId' is '0'
			final String value = String.valueOf(0L);
			return Long.parseLong(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'UniqueSlaveTransactionId' can not be parsed!");
			return 0;
		}
	}

	/**
	 * This setting exists only while master mode is enabled in ConfigProfileSettings. The check
	 * runs again on every get, set and remove, so switching master mode changes what these methods
	 * do without touching the stored key.
	 */
	static boolean hasUniqueSlaveTransactionIdConfig(SettingsRepository repo, boolean warnDependency) {
		return ConfigProfileSettings.isMasterEnabled(repo, warnDependency);
	}

	@Override
	public @NotNull long getUniqueSlaveTransactionId() {
		return getUniqueSlaveTransactionId(repo, true);
	}

	static long getUniqueSlaveTransactionId(SettingsRepository repo, boolean warnDependency) {
		// When the setting does not apply, the store is not read at all and the default 0 is
		// returned. The warning is skipped when warnDependency is false.
		if (!hasUniqueSlaveTransactionIdConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'UniqueSlaveTransactionId' that doesn't exist on this CP!");
			}
			return resolveDefaultUniqueSlaveTransactionId(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("unique.id.creator.LocalSmartChargingManager", component);

		if (value == null) {
			return resolveDefaultUniqueSlaveTransactionId(repo);
		}

		try {
			return Long.parseLong(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'UniqueSlaveTransactionId' can not be parsed. Will revert to default value!");
			return resolveDefaultUniqueSlaveTransactionId(repo);
		}
	}

	@Override
	public ISetConfigResult setUniqueSlaveTransactionId(long value) {
		return setUniqueSlaveTransactionId(repo, value);
	}

	static ISetConfigResult setUniqueSlaveTransactionId(SettingsRepository repo, long value) {
		// When master mode is off, this returns a failure result carrying the message and writes
		// nothing. True is passed as warnDependency to the dependency check.
		if (!hasUniqueSlaveTransactionIdConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'UniqueSlaveTransactionId' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "unique.id.creator.LocalSmartChargingManager";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyUniqueSlaveTransactionIdChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeUniqueSlaveTransactionId() {
		return removeUniqueSlaveTransactionId(repo);
	}

	/**
	 * Uses the same master-mode gate as the setter, so a stored value cannot be removed through
	 * this class while master mode is off.
	 */
	static ISetConfigResult removeUniqueSlaveTransactionId(SettingsRepository repo) {
		if (!hasUniqueSlaveTransactionIdConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'UniqueSlaveTransactionId' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "unique.id.creator.LocalSmartChargingManager";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyUniqueSlaveTransactionIdChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToUniqueSlaveTransactionIdChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToUniqueSlaveTransactionIdChange();
	}

	@Override
	public void addUniqueSlaveTransactionIdChangeListener(ISettingsEventListener listener) {
		linkEventToUniqueSlaveTransactionIdChange().addEventListener(listener);
	}

	/**
	 * Builds the five-entry default by joining it and then running it through the same parser as
	 * stored text, so defaults and stored values take one parsing path.
	 */
	private static Stream<String> resolveDefaultConnectorPhaseRotation(SettingsRepository repo) {
		try {
			// Default for 'ConnectorPhaseRotation' is COMMA SEPARATED STRING:
			// '0.RTS,1.RTS,2.STR,3.RTS,4.RTS'
			final String value = Stream.of("0.RTS", "1.RTS", "2.STR", "3.RTS", "4.RTS")
					.collect(Collectors.joining(","));
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'ConnectorPhaseRotation' can not be parsed!");
			return Stream.empty();
		}
	}

	@Override
	public @NotNull List<String> getConnectorPhaseRotation() {
		// Collects the shared stream into a list. The stream form lets callers filter entries
		// without building the list first.
		return streamConnectorPhaseRotation(repo, true).collect(Collectors.toList());
	}

	@Override
	public @NotNull Stream<String> streamConnectorPhaseRotation() {
		return streamConnectorPhaseRotation(repo, true);
	}

	/**
	 * Text that cannot be parsed falls back to the five-entry default with a warning, not to an
	 * empty list.
	 */
	static Stream<String> streamConnectorPhaseRotation(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("ConnectorPhaseRotation", component);

		if (value == null) {
			return resolveDefaultConnectorPhaseRotation(repo);
		}

		try {
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'ConnectorPhaseRotation' can not be parsed. Will revert to default value!");
			return resolveDefaultConnectorPhaseRotation(repo);
		}
	}

	@Override
	public ISetConfigResult setConnectorPhaseRotation(Collection<String> value) {
		// Turns the collection into a stream. The shared setter consumes that stream exactly once.
		return setConnectorPhaseRotation(repo, value.stream());
	}

	@Override
	public ISetConfigResult setConnectorPhaseRotation(Stream<String> value) {
		return setConnectorPhaseRotation(repo, value);
	}

	static ISetConfigResult setConnectorPhaseRotation(SettingsRepository repo, Stream<String> value) {
		final SetConfigResult result = new SetConfigResult(false);
		// A stream can be traversed only once, so the input is collected into a list first. Both
		// validation passes and the final write work from this list.
		List<String> valCol = value.collect(Collectors.toList());
		{
			// Collect the connector numbers, each must appear once; connector 0 is optional
			List<String> connectorPhaseRotationValidator0Captured = new ArrayList<>();
			// A connector number seen twice is recorded once. Three tokens naming two numbers
			// therefore leave two captures, and the size check below rejects them.
			for (String in : valCol) {
				final Matcher m = connectorPhaseRotationValidator0.matcher(in);
				if (m.find()) {
					final String group = m.group(1);
					if (!connectorPhaseRotationValidator0Captured.contains(group)) {
						connectorPhaseRotationValidator0Captured.add(group);
					}
				}
			}
			// Every connector number in the range starting at 1 must appear. Number 0 is allowed
			// but not required.
			final List<String> connectorPhaseRotationValidator0Mandatory = SettingsUtil
					.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).collect(Collectors.toList());
			final List<String> connectorPhaseRotationValidator0Optional = Stream.of("0").collect(Collectors.toList());
			// Works on a copy so the captured list stays intact for the containsAll and size
			// checks. Whatever remains after removing the mandatory and optional numbers is a
			// connector that is not allowed.
			List<String> connectorPhaseRotationValidator0CapturedCopy = new ArrayList<>(
					connectorPhaseRotationValidator0Captured);
			connectorPhaseRotationValidator0CapturedCopy.removeAll(connectorPhaseRotationValidator0Mandatory);
			connectorPhaseRotationValidator0CapturedCopy.removeAll(connectorPhaseRotationValidator0Optional);
			// Passes only if every mandatory number appears, no number falls outside the mandatory
			// and optional lists, and every token contributed its own distinct number. With
			// mandatory [1, 2]: '0.RTS,1.RTS,2.STR' passes; '1.RTS,2.STR,2.RST' fails on size (3
			// tokens but 2 numbers); '1.RTS,3.RTS' fails because 2 is missing and 3 is extra.
			if (!(connectorPhaseRotationValidator0Captured.containsAll(connectorPhaseRotationValidator0Mandatory)
					&& connectorPhaseRotationValidator0CapturedCopy.isEmpty())
					|| valCol.size() != connectorPhaseRotationValidator0Captured.size()) {
				// Drops the first and last characters of the list's text, turning '[1.RTS, 2.STR]'
				// into '1.RTS, 2.STR' for the message.
				result.addMessage("Value '" + valCol.toString().replaceAll("^.|.$", "")
						+ "' does not comply with list constraints" + " 'mandatory="
						+ connectorPhaseRotationValidator0Mandatory + ", optional="
						+ connectorPhaseRotationValidator0Optional + "' and pattern '"
						+ connectorPhaseRotationValidator0 + "'.");
			}
		}
		// This pass runs even when the structural check failed, so a single call can report both
		// kinds of error, with one message for each bad token.
		for (String in : valCol) {
			boolean connectorPhaseRotationValidator1Success = false;
			final String connectorPhaseRotationValidator1Regex = "\\d+\\.${e}";
			for (String choice : connectorPhaseRotationValidator1) {
				// String.matches needs the whole token to fit. '1.RTS' passes with the choice RTS,
				// while '1.RTSX' and '1.rts' match no choice.
				if (in.matches(connectorPhaseRotationValidator1Regex.replace("${e}", choice))) {
					connectorPhaseRotationValidator1Success = true;
					break;
				}
			}
			if (!connectorPhaseRotationValidator1Success) {
				result.addMessage("Token '" + in + "' of value '" + valCol.toString().replaceAll("^.|.$", "")
						+ "' does not comply with" + " enumeration '" + connectorPhaseRotationValidator1
						+ "' and pattern '" + connectorPhaseRotationValidator1Regex + "'.");
			}
		}
		// The original stream was consumed by collect, so a fresh stream over the list is needed
		// for the write. Reusing the old one would throw IllegalStateException.
		value = valCol.stream();
		if (result.isSuccess()) {
			try {
				final String key = "ConnectorPhaseRotation";
				// Any comma inside a token becomes the text 0x2C before joining, so commas in the
				// stored string appear only between tokens. ['1.RTS', '2.STR'] is stored as
				// '1.RTS,2.STR'.
				final String stringValue = value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C"))
						.collect(Collectors.joining(","));
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyConnectorPhaseRotationChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeConnectorPhaseRotation() {
		return removeConnectorPhaseRotation(repo);
	}

	/**
	 * After removal, reads return the five-entry default again.
	 */
	static ISetConfigResult removeConnectorPhaseRotation(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "ConnectorPhaseRotation";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyConnectorPhaseRotationChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToConnectorPhaseRotationChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToConnectorPhaseRotationChange();
	}

	@Override
	public void addConnectorPhaseRotationChangeListener(ISettingsEventListener listener) {
		linkEventToConnectorPhaseRotationChange().addEventListener(listener);
	}

	/**
	 * Every slave falls back to this unit's own AuthorizationKey from ConfigProfileSettings. The
	 * index argument does not change the result.
	 */
	private static String resolveDefaultSlaveAuthorizationKey(SettingsRepository repo, String index1) {
		try {
			// Default is the own 'AuthorizationKey'
			final String value = String.valueOf(ConfigProfileSettings.getAuthorizationKey(repo, true));
			return value;
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'SlaveAuthorizationKey' can not be parsed!");
			return "";
		}
	}

	/**
	 * Slave keys exist only in master mode. This is the same gate that applies to
	 * UniqueSlaveTransactionId.
	 */
	static boolean hasSlaveAuthorizationKeyConfig(SettingsRepository repo, boolean warnDependency) {
		return ConfigProfileSettings.isMasterEnabled(repo, warnDependency);
	}

	@Override
	public Set<String> getIndexOptionsForSlaveAuthorizationKey() {
		return getIndexOptionsForSlaveAuthorizationKey(repo);
	}

	/**
	 * Slave identifiers come from system properties on each call. A slave that drops out of that
	 * list can no longer be read or written here, even if its key is still in the store.
	 */
	static Set<String> getIndexOptionsForSlaveAuthorizationKey(SettingsRepository repo) {
		return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getSlaveAuthorizationKey(String index1) {
		return getSlaveAuthorizationKey(repo, index1, true);
	}

	/**
	 * Two fallbacks come before the store lookup. With master mode off, the default is returned
	 * after an optional warning. An unknown slave always logs a warning and gets the default. A
	 * known slave with no stored key also gets the default.
	 */
	static String getSlaveAuthorizationKey(SettingsRepository repo, String index1, boolean warnDependency) {
		if (!hasSlaveAuthorizationKeyConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'SlaveAuthorizationKey' that doesn't exist on this CP!");
			}
			return resolveDefaultSlaveAuthorizationKey(repo, index1);
		}
		if (!getIndexOptionsForSlaveAuthorizationKey(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'SlaveAuthorizationKey' with index '" + index1 + "' that doesn't exist "
					+ "on this CP!");
			return resolveDefaultSlaveAuthorizationKey(repo, index1);
		}
		String value;
		// The slave identifier is spliced into the key literally, so slave 'S1' maps to
		// 'AuthorizationKey.S1'.
		value = repo.getSettingsStore()
				.getProperty("AuthorizationKey.${1}".replace("${1}", index1), component);

		if (value == null) {
			return resolveDefaultSlaveAuthorizationKey(repo, index1);
		}

		return value;
	}

	@Override
	public ISetConfigResult setSlaveAuthorizationKey(String index1, String value) {
		return setSlaveAuthorizationKey(repo, index1, value);
	}

	/**
	 * Checks in order: master mode, then slave membership, then key length. Only a known slave
	 * with a value of 32 to 40 characters reaches the store.
	 */
	static ISetConfigResult setSlaveAuthorizationKey(SettingsRepository repo, String index1, String value) {
		if (!hasSlaveAuthorizationKeyConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'SlaveAuthorizationKey' that doesn't "
					+ "exist on this CP.");
		}
		if (getIndexOptionsForSlaveAuthorizationKey(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			{
				// Pattern.matcher requires a non-null value, so callers must pass a key string
				// here.
				final Matcher slaveAuthorizationKeyValidator0Matcher = slaveAuthorizationKeyValidator0.matcher(value);
				if (!slaveAuthorizationKeyValidator0Matcher.matches()) {
					result.addMessage(
							"Value '" + value + "' does not comply with pattern '" + slaveAuthorizationKeyValidator0
									+ "'.");
				}
			}
			if (result.isSuccess()) {
				try {
					final String key = "AuthorizationKey.${1}".replace("${1}", index1);
					final String stringValue = value;
					// Write key
					final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

					// The notification carries the slave identifier as well as the new key, so a
					// single listener can tell slaves apart.
					if (previousValue == null || !previousValue.equals(stringValue)) {
						result.changed();
						// call listener
						repo.getEventsManager().notifySlaveAuthorizationKeyChanged(index1, stringValue);
					}
				} catch (IOException e) {
					result.addMessage(e.toString());
				}
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to set config 'SlaveAuthorizationKey' with "
					+ "index '" + index1 + "' that doesn't exist on this CP.");
		}
	}

	@Override
	public ISetConfigResult removeSlaveAuthorizationKey(String index1) {
		return removeSlaveAuthorizationKey(repo, index1);
	}

	/**
	 * Uses the same master-mode and slave-membership gates as the setter. Only after both pass is
	 * the per-slave key written as null.
	 */
	static ISetConfigResult removeSlaveAuthorizationKey(SettingsRepository repo, String index1) {
		if (!hasSlaveAuthorizationKeyConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'SlaveAuthorizationKey' that doesn't "
					+ "exist on this CP.");
		}
		if (getIndexOptionsForSlaveAuthorizationKey(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			try {
				final String key = "AuthorizationKey.${1}".replace("${1}", index1);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

				if (previousValue != null) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySlaveAuthorizationKeyChanged(index1, null);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to remove config 'SlaveAuthorizationKey' with "
					+ "index '" + index1 + "' that doesn't exist on this CP.");
		}
	}

	@Override
	public ISettingsEvent linkEventToSlaveAuthorizationKeyChange() {
		// One event covers key changes for every slave; the identifier travels with each
		// notification.
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSlaveAuthorizationKeyChange();
	}

	@Override
	public void addSlaveAuthorizationKeyChangeListener(ISettingsEventListener listener) {
		linkEventToSlaveAuthorizationKeyChange().addEventListener(listener);
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorActualPower() {
		return getIndexOptionsForConnectorActualPower(repo);
	}

	/**
	 * Connector numbers here start at 1. Connector 0 is never a valid index for actual power.
	 */
	static Set<Integer> getIndexOptionsForConnectorActualPower(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull long getConnectorActualPower(int index1) {
		return getConnectorActualPower(repo, index1, true);
	}

	/**
	 * A valid index whose system value is not a whole number, for example '3.5' or empty, reads as
	 * 0 with a warning. An invalid index throws instead.
	 */
	static long getConnectorActualPower(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorActualPower(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorActualPower' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorActualPower(String.valueOf(index1));
		try {
			return Long.parseLong(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'ConnectorActualPower' can not be parsed and no default value is available!");
			return 0;
		}
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorPhasesConnected() {
		return getIndexOptionsForConnectorPhasesConnected(repo);
	}

	/**
	 * Recomputed from the connector count on every call, starting at 1.
	 */
	static Set<Integer> getIndexOptionsForConnectorPhasesConnected(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getConnectorPhasesConnected(int index1) {
		return getConnectorPhasesConnected(repo, index1, true);
	}

	/**
	 * An invalid index throws IllegalArgumentException. A valid one returns the system text
	 * without any parsing.
	 */
	static String getConnectorPhasesConnected(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorPhasesConnected(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorPhasesConnected' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorPhasesConnected(String.valueOf(index1));
		return value;
	}

	@Override
	public @NotNull String getSchukoPhasesConnected() {
		return getSchukoPhasesConnected(repo, true);
	}

	static String getSchukoPhasesConnected(SettingsRepository repo, boolean warnDependency) {
		String value;
		// Gives 'L1' only when single-connector charging is allowed and the port list joins to
		// exactly '1'. A list [1, 2] joins to '1,2' and gives empty text, and so does an empty
		// list.
		value = (ConfigProfileSettings.isChargepointSingleConnectorCanCharge(repo, true)
				&& ConfigProfileSettings.streamDriverSchukoEvccPort(repo, true).map(String::valueOf)
						.collect(Collectors.joining(",")).equals("1")) ? "L1" : "";

		return value;
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorOutputPhases() {
		return getIndexOptionsForConnectorOutputPhases(repo);
	}

	/**
	 * Uses the same 1-based connector range as the other per-connector readings.
	 */
	static Set<Integer> getIndexOptionsForConnectorOutputPhases(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull int getConnectorOutputPhases(int index1) {
		return getConnectorOutputPhases(repo, index1, true);
	}

	/**
	 * Parsed as an int; a non-numeric system value reads as 0 with a warning. An invalid index
	 * throws.
	 */
	static int getConnectorOutputPhases(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorOutputPhases(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorOutputPhases' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorOutputPhases(String.valueOf(index1));
		try {
			return Integer.parseInt(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'ConnectorOutputPhases' can not be parsed and no default value is available!");
			return 0;
		}
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorInputPhases() {
		return getIndexOptionsForConnectorInputPhases(repo);
	}

	/**
	 * Recomputed from the connector count, starting at 1.
	 */
	static Set<Integer> getIndexOptionsForConnectorInputPhases(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull int getConnectorInputPhases(int index1) {
		return getConnectorInputPhases(repo, index1, true);
	}

	/**
	 * Same shape as the output phases reader: an invalid index throws, and a value that cannot be
	 * parsed becomes 0.
	 */
	static int getConnectorInputPhases(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorInputPhases(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorInputPhases' with index '" + index1 + "' that doesn't exist "
					+ "on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorInputPhases(String.valueOf(index1));
		try {
			return Integer.parseInt(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'ConnectorInputPhases' can not be parsed and no default value is available!");
			return 0;
		}
	}

	@Override
	public @NotNull String getFirmwareVersion() {
		return getFirmwareVersion(repo, true);
	}

	/**
	 * Passed straight through from system properties, with no store entry or default.
	 */
	static String getFirmwareVersion(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getFirmwareVersion();

		return value;
	}

	@Override
	public @NotNull boolean isDNSMasq() {
		return isDNSMasq(repo, true);
	}

	static boolean isDNSMasq(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = String.valueOf(repo.getSystemProperties().getDNSMasq());

		try {
			// Boolean.parseBoolean does not throw. It yields true only for 'true' in any letter
			// case, so 'yes' or '1' from system properties reads as false.
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'DNSMasq' can not be parsed and no default value is available!");
			return false;
		}
	}

	/**
	 * Every DNSMasq sub-setting depends on this flag. Those readers still read system properties
	 * when the flag is false; the flag only decides whether they log a warning.
	 */
	static boolean hasDNSMasqProfilesConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasq(repo, warnDependency);
	}

	@Override
	public @NotNull List<String> getDNSMasqProfiles() {
		return streamDNSMasqProfiles(repo, true).collect(Collectors.toList());
	}

	@Override
	public @NotNull Stream<String> streamDNSMasqProfiles() {
		return streamDNSMasqProfiles(repo, true);
	}

	static Stream<String> streamDNSMasqProfiles(SettingsRepository repo, boolean warnDependency) {
		// The warning needs both a false flag and warnDependency, and reading continues in either
		// case.
		if (!hasDNSMasqProfilesConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqProfiles' that doesn't exist on this CP!");
		}
		String value;
		// Joins the system items with commas and runs them through the same parser used for stored
		// lists.
		value = repo.getSystemProperties().getDNSMasqProfiles().collect(Collectors.joining(","));

		try {
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'DNSMasqProfiles' can not be parsed and no default value is available!");
			return Stream.empty();
		}
	}

	/**
	 * Gated by the DNSMasq flag only for logging; the active profile is read either way.
	 */
	static boolean hasDNSMasqProfileActiveConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasq(repo, warnDependency);
	}

	@Override
	public @NotNull String getDNSMasqProfileActive() {
		return getDNSMasqProfileActive(repo, true);
	}

	static String getDNSMasqProfileActive(SettingsRepository repo, boolean warnDependency) {
		if (!hasDNSMasqProfileActiveConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqProfileActive' that doesn't exist on this CP!");
		}
		String value;
		// Returned as the system reports it, with no check against the profile list.
		value = repo.getSystemProperties().getDNSMasqProfileActive();

		return value;
	}

	/**
	 * Another sub-setting whose gate only controls logging.
	 */
	static boolean hasDNSMasqDHCPDConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasq(repo, warnDependency);
	}

	@Override
	public @NotNull boolean isDNSMasqDHCPD() {
		return isDNSMasqDHCPD(repo, true);
	}

	/**
	 * Same parsing rule as isDNSMasq: any text other than 'true', ignoring case, reads as false.
	 */
	static boolean isDNSMasqDHCPD(SettingsRepository repo, boolean warnDependency) {
		if (!hasDNSMasqDHCPDConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqDHCPD' that doesn't exist on this CP!");
		}
		String value;
		value = String.valueOf(repo.getSystemProperties().getDNSMasqDHCPD());

		try {
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'DNSMasqDHCPD' can not be parsed and no default value is available!");
			return false;
		}
	}

	/**
	 * Depends on the DHCPD flag rather than directly on DNSMasq. Reading the leases therefore
	 * evaluates both flags and can log a warning for each.
	 */
	static boolean hasDNSMasqDHCPDLeasesConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasqDHCPD(repo, warnDependency);
	}

	@Override
	public @NotNull List<String> getDNSMasqDHCPDLeases() {
		return streamDNSMasqDHCPDLeases(repo, true).collect(Collectors.toList());
	}

	@Override
	public @NotNull Stream<String> streamDNSMasqDHCPDLeases() {
		return streamDNSMasqDHCPDLeases(repo, true);
	}

	static Stream<String> streamDNSMasqDHCPDLeases(SettingsRepository repo, boolean warnDependency) {
		if (!hasDNSMasqDHCPDLeasesConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqDHCPDLeases' that doesn't exist on this CP!");
		}
		String value;
		// The lease entries are joined with commas and parsed back through the shared list parser,
		// like the DNSMasq profiles.
		value = repo.getSystemProperties().getDNSMasqDHCPDLeases().collect(Collectors.joining(","));

		try {
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'DNSMasqDHCPDLeases' can not be parsed and no default value is available!");
			return Stream.empty();
		}
	}

	/**
	 * The monitor flag is gated by DNSMasq only for its warning.
	 */
	static boolean hasDNSMasqMonitorActiveConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasq(repo, warnDependency);
	}

	@Override
	public @NotNull boolean isDNSMasqMonitorActive() {
		return isDNSMasqMonitorActive(repo, true);
	}

	/**
	 * Reads the monitor flag from system properties; any text other than 'true', ignoring case,
	 * gives false.
	 */
	static boolean isDNSMasqMonitorActive(SettingsRepository repo, boolean warnDependency) {
		if (!hasDNSMasqMonitorActiveConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqMonitorActive' that doesn't exist on this CP!");
		}
		String value;
		value = String.valueOf(repo.getSystemProperties().getDNSMasqMonitorActive());

		try {
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Value for config 'DNSMasqMonitorActive' can not be parsed and no default value is available!");
			return false;
		}
	}

	static boolean hasDNSMasqMonitorOnConfig(SettingsRepository repo, boolean warnDependency) {
		return isDNSMasq(repo, warnDependency);
	}

	@Override
	public @NotNull String getDNSMasqMonitorOn() {
		return getDNSMasqMonitorOn(repo, true);
	}

	/**
	 * Returns the system text for the monitored target as it is, after the optional dependency
	 * warning.
	 */
	static String getDNSMasqMonitorOn(SettingsRepository repo, boolean warnDependency) {
		if (!hasDNSMasqMonitorOnConfig(repo, warnDependency) && warnDependency) {
			LOG.warn("Attempting to read config 'DNSMasqMonitorOn' that doesn't exist on this CP!");
		}
		String value;
		value = repo.getSystemProperties().getDNSMasqMonitorOn();

		return value;
	}

	@Override
	public @NotNull String getModemCSQ() {
		return getModemCSQ(repo, true);
	}

	/**
	 * This and the following modem and signal readings come straight from system properties on
	 * each call, without store entries, defaults or validation.
	 */
	static String getModemCSQ(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemCSQ();

		return value;
	}

	@Override
	public @NotNull String getModemCREG() {
		return getModemCREG(repo, true);
	}

	/**
	 * A raw system reading, returned as text without parsing.
	 */
	static String getModemCREG(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemCREG();

		return value;
	}

	@Override
	public @NotNull String getModemCOPS() {
		return getModemCOPS(repo, true);
	}

	/**
	 * A raw system reading, passed through unchanged.
	 */
	static String getModemCOPS(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemCOPS();

		return value;
	}

	@Override
	public @NotNull String getModemKBND() {
		return getModemKBND(repo, true);
	}

	/**
	 * A raw system reading, passed through unchanged.
	 */
	static String getModemKBND(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemKBND();

		return value;
	}

	@Override
	public @NotNull String getModemTechnology() {
		return getModemTechnology(repo, true);
	}

	/**
	 * A raw system reading; nothing here maps it to fixed values.
	 */
	static String getModemTechnology(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemTechnology();

		return value;
	}

	@Override
	public @NotNull String getModemReception() {
		return getModemReception(repo, true);
	}

	/**
	 * Returned as text; no numeric conversion happens here.
	 */
	static String getModemReception(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemReception();

		return value;
	}

	@Override
	public @NotNull String getModemReceptionPercentage() {
		return getModemReceptionPercentage(repo, true);
	}

	/**
	 * Returned as text; no range check is applied here.
	 */
	static String getModemReceptionPercentage(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getModemReceptionPercentage();

		return value;
	}

	@Override
	public @NotNull String getAPNSignalStrength() {
		return getAPNSignalStrength(repo, true);
	}

	/**
	 * A raw system reading, returned unchanged.
	 */
	static String getAPNSignalStrength(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getAPNSignalStrength();

		return value;
	}

	@Override
	public @NotNull String getAPNSignalStrengthCSQ() {
		return getAPNSignalStrengthCSQ(repo, true);
	}

	/**
	 * A raw system reading, returned unchanged.
	 */
	static String getAPNSignalStrengthCSQ(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getAPNSignalStrengthCSQ();

		return value;
	}

	@Override
	public @NotNull String getAPNSignalStrengthBER() {
		return getAPNSignalStrengthBER(repo, true);
	}

	/**
	 * A raw system reading, returned unchanged.
	 */
	static String getAPNSignalStrengthBER(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getAPNSignalStrengthBER();

		return value;
	}

	@Override
	public @NotNull String getChargepointTemperature() {
		return getChargepointTemperature(repo, true);
	}

	/**
	 * Returned as text straight from system properties; no unit conversion is done here.
	 */
	static String getChargepointTemperature(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getChargepointTemperature();

		return value;
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorType() {
		return getIndexOptionsForConnectorType(repo);
	}

	/**
	 * Connector numbers start at 1, as for the other per-connector hardware readings.
	 */
	static Set<Integer> getIndexOptionsForConnectorType(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getConnectorType(int index1) {
		return getConnectorType(repo, index1, true);
	}

	/**
	 * An invalid index throws; a valid one is passed through as a string to system properties.
	 */
	static String getConnectorType(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorType(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorType' with index '" + index1 + "' that doesn't exist on "
					+ "this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorType(String.valueOf(index1));
		return value;
	}

	@Override
	public Set<Integer> getIndexOptionsForConnectorVersion() {
		return getIndexOptionsForConnectorVersion(repo);
	}

	/**
	 * Recomputed from the connector count on every call, starting at 1.
	 */
	static Set<Integer> getIndexOptionsForConnectorVersion(SettingsRepository repo) {
		return SettingsUtil.range(1L, 1L, getNumberOfConnectors(repo, true)).map(String::valueOf).map(Integer::parseInt)
				.collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getConnectorVersion(int index1) {
		return getConnectorVersion(repo, index1, true);
	}

	/**
	 * An invalid index throws IllegalArgumentException; a valid one returns the system text.
	 */
	static String getConnectorVersion(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForConnectorVersion(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'ConnectorVersion' with index '" + index1 + "' that doesn't exist on "
					+ "this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getConnectorVersion(String.valueOf(index1));
		return value;
	}

	@Override
	public @NotNull String getProtocolName() {
		return getProtocolName(repo, true);
	}

	/**
	 * Passed straight through from system properties.
	 */
	static String getProtocolName(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getProtocolName();

		return value;
	}

	@Override
	public @NotNull String getProtocolVersion() {
		return getProtocolVersion(repo, true);
	}

	/**
	 * Passed straight through from system properties.
	 */
	static String getProtocolVersion(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSystemProperties().getProtocolVersion();

		return value;
	}

	@Override
	public Set<String> getIndexOptionsForNetworkHardwareAddress() {
		return getIndexOptionsForNetworkHardwareAddress(repo);
	}

	/**
	 * Index options are the interface names reported by the system at the time of the call.
	 */
	static Set<String> getIndexOptionsForNetworkHardwareAddress(SettingsRepository repo) {
		return repo.getSystemProperties().getNetworkInterfaceList().collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getNetworkHardwareAddress(String index1) {
		return getNetworkHardwareAddress(repo, index1, true);
	}

	/**
	 * Unlike the slave-indexed settings, an unknown interface name throws rather than returning a
	 * default.
	 */
	static String getNetworkHardwareAddress(SettingsRepository repo, String index1, boolean warnDependency) {
		if (!getIndexOptionsForNetworkHardwareAddress(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'NetworkHardwareAddress' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		// The index is already a string; String.valueOf passes it on unchanged.
		final String value = repo.getSystemProperties().getNetworkHardwareAddress(String.valueOf(index1));
		return value;
	}

	@Override
	public Set<String> getIndexOptionsForNetworkInterfaceAddress() {
		return getIndexOptionsForNetworkInterfaceAddress(repo);
	}

	/**
	 * Uses the virtual interface list, not the list behind the hardware addresses, so the two
	 * settings can accept different names.
	 */
	static Set<String> getIndexOptionsForNetworkInterfaceAddress(SettingsRepository repo) {
		return repo.getSystemProperties().getVirtualNetworkInterfaceList().collect(Collectors.toSet());
	}

	@Override
	public @NotNull String getNetworkInterfaceAddress(String index1) {
		return getNetworkInterfaceAddress(repo, index1, true);
	}

	/**
	 * An unknown name throws IllegalArgumentException after a warning.
	 */
	static String getNetworkInterfaceAddress(SettingsRepository repo, String index1, boolean warnDependency) {
		if (!getIndexOptionsForNetworkInterfaceAddress(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'NetworkInterfaceAddress' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			throw new IllegalArgumentException("Invalid index '" + index1 + "'");
		}
		final String value = repo.getSystemProperties().getNetworkInterfaceAddress(String.valueOf(index1));
		return value;
	}

	/**
	 * This license defaults to the text 'false', while the other license keys in this class
	 * default to empty text.
	 */
	private static String resolveDefaultSMEDLicense(SettingsRepository repo) {
		// Default for 'SMEDLicense' is 'false'
		final String value = "false";
		return value;
	}

	/**
	 * Applies only when the vendor config filter's text equals the literal exactly. String.valueOf
	 * turns a null filter into 'null', which never matches.
	 */
	static boolean hasSMEDLicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("TNM");
	}

	@Override
	public @NotNull String getSMEDLicense() {
		return getSMEDLicense(repo, true);
	}

	static String getSMEDLicense(SettingsRepository repo, boolean warnDependency) {
		// When the vendor filter does not match, the store is not read and 'false' is returned,
		// with a warning unless warnDependency is false.
		if (!hasSMEDLicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'SMEDLicense' that doesn't exist on this CP!");
			}
			return resolveDefaultSMEDLicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("connector.evcc.smed", component);

		if (value == null) {
			return resolveDefaultSMEDLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setSMEDLicense(String value) {
		return setSMEDLicense(repo, value);
	}

	static ISetConfigResult setSMEDLicense(SettingsRepository repo, String value) {
		// Checks in order: the vendor gate, then the license check, then the write. A wrong vendor
		// filter returns a failure result without consulting the license checker.
		if (!hasSMEDLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'SMEDLicense' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		// The key is checked together with the serial number as read through the repository's
		// settings object, so the result depends on that serial's value at the moment of the call.
		// String.valueOf turns a null value into the text 'null'.
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.SMED, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'SMED'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "connector.evcc.smed";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySMEDLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeSMEDLicense() {
		return removeSMEDLicense(repo);
	}

	static ISetConfigResult removeSMEDLicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasSMEDLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'SMEDLicense' that doesn't exist "
					+ "on this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "connector.evcc.smed";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifySMEDLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToSMEDLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSMEDLicenseChange();
	}

	@Override
	public void addSMEDLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToSMEDLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultLoadBalancingLicense(SettingsRepository repo) {
		// Default for 'LoadBalancingLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getLoadBalancingLicense() {
		return getLoadBalancingLicense(repo, true);
	}

	/**
	 * Has no vendor gate; the key is read on every unit, with an empty default.
	 */
	static String getLoadBalancingLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.loadbalancing", component);

		if (value == null) {
			return resolveDefaultLoadBalancingLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setLoadBalancingLicense(String value) {
		return setLoadBalancingLicense(repo, value);
	}

	static ISetConfigResult setLoadBalancingLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		// Checked against the current serial number before anything is written. A rejected key
		// adds a message, and the write below is then skipped.
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.LOADBALANCING, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'LOADBALANCING'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.loadbalancing";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyLoadBalancingLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeLoadBalancingLicense() {
		return removeLoadBalancingLicense(repo);
	}

	static ISetConfigResult removeLoadBalancingLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.loadbalancing";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyLoadBalancingLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToLoadBalancingLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToLoadBalancingLicenseChange();
	}

	@Override
	public void addLoadBalancingLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToLoadBalancingLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultSmartChargingLicense(SettingsRepository repo) {
		// Default for 'SmartChargingLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getSmartChargingLicense() {
		return getSmartChargingLicense(repo, true);
	}

	/**
	 * Read on every unit with an empty default; no dependency check applies.
	 */
	static String getSmartChargingLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.smartcharging", component);

		if (value == null) {
			return resolveDefaultSmartChargingLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setSmartChargingLicense(String value) {
		return setSmartChargingLicense(repo, value);
	}

	/**
	 * Goes through the same license check as the other keys, using its own license type.
	 */
	static ISetConfigResult setSmartChargingLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.SMARTCHARGING, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'SMARTCHARGING'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.smartcharging";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySmartChargingLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeSmartChargingLicense() {
		return removeSmartChargingLicense(repo);
	}

	static ISetConfigResult removeSmartChargingLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.smartcharging";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifySmartChargingLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToSmartChargingLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSmartChargingLicenseChange();
	}

	@Override
	public void addSmartChargingLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToSmartChargingLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultOCCP16License(SettingsRepository repo) {
		// Default for 'OCCP16License' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getOCCP16License() {
		return getOCCP16License(repo, true);
	}

	/**
	 * The stored key spells the protocol one way while the setting name spells it another. Both
	 * refer to this one entry.
	 */
	static String getOCCP16License(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.ocpp16", component);

		if (value == null) {
			return resolveDefaultOCCP16License(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setOCCP16License(String value) {
		return setOCCP16License(repo, value);
	}

	/**
	 * The key must pass the license check for its type against the current serial number before it
	 * is stored.
	 */
	static ISetConfigResult setOCCP16License(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.OCCP16, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'OCCP16'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.ocpp16";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyOCCP16LicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeOCCP16License() {
		return removeOCCP16License(repo);
	}

	static ISetConfigResult removeOCCP16License(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.ocpp16";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyOCCP16LicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToOCCP16LicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToOCCP16LicenseChange();
	}

	@Override
	public void addOCCP16LicenseChangeListener(ISettingsEventListener listener) {
		linkEventToOCCP16LicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultDNSMasqLicense(SettingsRepository repo) {
		// Default for 'DNSMasqLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getDNSMasqLicense() {
		return getDNSMasqLicense(repo, true);
	}

	/**
	 * Separate from the DNSMasq flag read from system properties. Nothing in this class ties the
	 * two together.
	 */
	static String getDNSMasqLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.dnsmasq", component);

		if (value == null) {
			return resolveDefaultDNSMasqLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setDNSMasqLicense(String value) {
		return setDNSMasqLicense(repo, value);
	}

	/**
	 * The check uses the DNSMASQ license type and the current serial number. Only a passing key is
	 * written.
	 */
	static ISetConfigResult setDNSMasqLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.DNSMASQ, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'DNSMASQ'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.dnsmasq";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyDNSMasqLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeDNSMasqLicense() {
		return removeDNSMasqLicense(repo);
	}

	static ISetConfigResult removeDNSMasqLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.dnsmasq";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyDNSMasqLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToDNSMasqLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToDNSMasqLicenseChange();
	}

	@Override
	public void addDNSMasqLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToDNSMasqLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultLocalSmartMasterLicense(SettingsRepository repo) {
		// Default for 'LocalSmartMasterLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getLocalSmartMasterLicense() {
		return getLocalSmartMasterLicense(repo, true);
	}

	/**
	 * A stored license key with an empty default. The master-mode gates elsewhere in this class do
	 * not read it.
	 */
	static String getLocalSmartMasterLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.localSmartChargingMaster", component);

		if (value == null) {
			return resolveDefaultLocalSmartMasterLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setLocalSmartMasterLicense(String value) {
		return setLocalSmartMasterLicense(repo, value);
	}

	/**
	 * Checked against the current serial number with its own license type before writing.
	 */
	static ISetConfigResult setLocalSmartMasterLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.LOCALSMARTMASTER, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'LOCALSMARTMASTER'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.localSmartChargingMaster";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyLocalSmartMasterLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeLocalSmartMasterLicense() {
		return removeLocalSmartMasterLicense(repo);
	}

	static ISetConfigResult removeLocalSmartMasterLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.localSmartChargingMaster";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyLocalSmartMasterLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToLocalSmartMasterLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToLocalSmartMasterLicenseChange();
	}

	@Override
	public void addLocalSmartMasterLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToLocalSmartMasterLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultTNMWifiRestAPILicense(SettingsRepository repo) {
		// Default for 'TNMWifiRestAPILicense' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * Gated by the same vendor literal as the SMED license.
	 */
	static boolean hasTNMWifiRestAPILicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("TNM");
	}

	@Override
	public @NotNull String getTNMWifiRestAPILicense() {
		return getTNMWifiRestAPILicense(repo, true);
	}

	/**
	 * With a different vendor filter, returns the empty default without touching the store.
	 */
	static String getTNMWifiRestAPILicense(SettingsRepository repo, boolean warnDependency) {
		if (!hasTNMWifiRestAPILicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'TNMWifiRestAPILicense' that doesn't exist on this CP!");
			}
			return resolveDefaultTNMWifiRestAPILicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.tnm.wifi.restapi", component);

		if (value == null) {
			return resolveDefaultTNMWifiRestAPILicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setTNMWifiRestAPILicense(String value) {
		return setTNMWifiRestAPILicense(repo, value);
	}

	/**
	 * The vendor gate comes first. Only when it passes is the key checked and written.
	 */
	static ISetConfigResult setTNMWifiRestAPILicense(SettingsRepository repo, String value) {
		if (!hasTNMWifiRestAPILicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'TNMWifiRestAPILicense' that doesn't "
					+ "exist on this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		// The serial number used here is read again on each call, so the same key can pass or fail
		// after the serial number changes.
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.TNMWIFIRESTAPI, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'TNMWIFIRESTAPI'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.tnm.wifi.restapi";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyTNMWifiRestAPILicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeTNMWifiRestAPILicense() {
		return removeTNMWifiRestAPILicense(repo);
	}

	static ISetConfigResult removeTNMWifiRestAPILicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasTNMWifiRestAPILicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'TNMWifiRestAPILicense' that doesn't "
					+ "exist on this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.tnm.wifi.restapi";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyTNMWifiRestAPILicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToTNMWifiRestAPILicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToTNMWifiRestAPILicenseChange();
	}

	@Override
	public void addTNMWifiRestAPILicenseChangeListener(ISettingsEventListener listener) {
		linkEventToTNMWifiRestAPILicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultWifiLicense(SettingsRepository repo) {
		// Default for 'WifiLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getWifiLicense() {
		return getWifiLicense(repo, true);
	}

	/**
	 * Available on every unit; the key is read without a vendor gate.
	 */
	static String getWifiLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.network.wifi", component);

		if (value == null) {
			return resolveDefaultWifiLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setWifiLicense(String value) {
		return setWifiLicense(repo, value);
	}

	/**
	 * License check first; only a passing key reaches the store.
	 */
	static ISetConfigResult setWifiLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.WIFI, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'WIFI'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.network.wifi";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyWifiLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeWifiLicense() {
		return removeWifiLicense(repo);
	}

	static ISetConfigResult removeWifiLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.network.wifi";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyWifiLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToWifiLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToWifiLicenseChange();
	}

	@Override
	public void addWifiLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToWifiLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultBluetoothLicense(SettingsRepository repo) {
		// Default for 'BluetoothLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getBluetoothLicense() {
		return getBluetoothLicense(repo, true);
	}

	/**
	 * Read without any gate, with an empty default.
	 */
	static String getBluetoothLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.bluetooth", component);

		if (value == null) {
			return resolveDefaultBluetoothLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setBluetoothLicense(String value) {
		return setBluetoothLicense(repo, value);
	}

	/**
	 * The key must pass the check for its own license type against the current serial number.
	 */
	static ISetConfigResult setBluetoothLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.BLUETOOTH, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'BLUETOOTH'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.bluetooth";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyBluetoothLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeBluetoothLicense() {
		return removeBluetoothLicense(repo);
	}

	static ISetConfigResult removeBluetoothLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.bluetooth";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyBluetoothLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToBluetoothLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToBluetoothLicenseChange();
	}

	@Override
	public void addBluetoothLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToBluetoothLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultDPMLicense(SettingsRepository repo) {
		// Default for 'DPMLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getDPMLicense() {
		return getDPMLicense(repo, true);
	}

	static String getDPMLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		// The store key name differs from the setting name; both getter and setter use this same
		// key.
		value = repo.getSettingsStore().getProperty("com.solravel.phoenixrestExternalLimitDevice", component);

		if (value == null) {
			return resolveDefaultDPMLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setDPMLicense(String value) {
		return setDPMLicense(repo, value);
	}

	/**
	 * Validated with the DPM license type before being written to that key.
	 */
	static ISetConfigResult setDPMLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.DPM, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'DPM'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.phoenixrestExternalLimitDevice";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyDPMLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeDPMLicense() {
		return removeDPMLicense(repo);
	}

	static ISetConfigResult removeDPMLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.phoenixrestExternalLimitDevice";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyDPMLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToDPMLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToDPMLicenseChange();
	}

	@Override
	public void addDPMLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToDPMLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultTNMBLEAPILicense(SettingsRepository repo) {
		// Default for 'TNMBLEAPILicense' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * Shares its vendor literal with the other two gated license keys above.
	 */
	static boolean hasTNMBLEAPILicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("TNM");
	}

	@Override
	public @NotNull String getTNMBLEAPILicense() {
		return getTNMBLEAPILicense(repo, true);
	}

	/**
	 * With a different vendor filter, returns the empty default after an optional warning and does
	 * not read the store.
	 */
	static String getTNMBLEAPILicense(SettingsRepository repo, boolean warnDependency) {
		if (!hasTNMBLEAPILicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'TNMBLEAPILicense' that doesn't exist on this CP!");
			}
			return resolveDefaultTNMBLEAPILicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.tnm.ble.api", component);

		if (value == null) {
			return resolveDefaultTNMBLEAPILicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setTNMBLEAPILicense(String value) {
		return setTNMBLEAPILicense(repo, value);
	}

	/**
	 * Order: vendor gate, license check, write.
	 */
	static ISetConfigResult setTNMBLEAPILicense(SettingsRepository repo, String value) {
		if (!hasTNMBLEAPILicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'TNMBLEAPILicense' that doesn't exist on this "
					+ "CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.TNMBLEAPI, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'TNMBLEAPI'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.tnm.ble.api";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyTNMBLEAPILicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeTNMBLEAPILicense() {
		return removeTNMBLEAPILicense(repo);
	}

	static ISetConfigResult removeTNMBLEAPILicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasTNMBLEAPILicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'TNMBLEAPILicense' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.tnm.ble.api";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyTNMBLEAPILicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToTNMBLEAPILicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToTNMBLEAPILicenseChange();
	}

	@Override
	public void addTNMBLEAPILicenseChangeListener(ISettingsEventListener listener) {
		linkEventToTNMBLEAPILicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultNexansLicense(SettingsRepository repo) {
		// Default for 'NexansLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * Gated by a vendor literal of its own, different from the one shared by the three gated
	 * license keys above.
	 */
	static boolean hasNexansLicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("Nexans");
	}

	@Override
	public @NotNull String getNexansLicense() {
		return getNexansLicense(repo, true);
	}

	/**
	 * Reads the store only when the vendor filter matches its literal; otherwise it returns the
	 * empty default.
	 */
	static String getNexansLicense(SettingsRepository repo, boolean warnDependency) {
		if (!hasNexansLicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'NexansLicense' that doesn't exist on this CP!");
			}
			return resolveDefaultNexansLicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.nexans", component);

		if (value == null) {
			return resolveDefaultNexansLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setNexansLicense(String value) {
		return setNexansLicense(repo, value);
	}

	/**
	 * Order: vendor gate, license check, write.
	 */
	static ISetConfigResult setNexansLicense(SettingsRepository repo, String value) {
		if (!hasNexansLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'NexansLicense' that doesn't exist on this CP"
					+ ".");
		}
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.NEXANS, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'NEXANS'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.nexans";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyNexansLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNexansLicense() {
		return removeNexansLicense(repo);
	}

	static ISetConfigResult removeNexansLicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasNexansLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'NexansLicense' that doesn't exist on this "
					+ "CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.nexans";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyNexansLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNexansLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNexansLicenseChange();
	}

	@Override
	public void addNexansLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToNexansLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultIziviaLicense(SettingsRepository repo) {
		// Default for 'IziviaLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * Gated by yet another exact vendor literal.
	 */
	static boolean hasIziviaLicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("Izivia");
	}

	@Override
	public @NotNull String getIziviaLicense() {
		return getIziviaLicense(repo, true);
	}

	/**
	 * Reads the store only when the vendor filter matches; otherwise it returns the empty default.
	 */
	static String getIziviaLicense(SettingsRepository repo, boolean warnDependency) {
		if (!hasIziviaLicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'IziviaLicense' that doesn't exist on this CP!");
			}
			return resolveDefaultIziviaLicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.izivia", component);

		if (value == null) {
			return resolveDefaultIziviaLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setIziviaLicense(String value) {
		return setIziviaLicense(repo, value);
	}

	/**
	 * Order: vendor gate, license check, write.
	 */
	static ISetConfigResult setIziviaLicense(SettingsRepository repo, String value) {
		if (!hasIziviaLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'IziviaLicense' that doesn't exist on this "
					+ "CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.IZIVIA, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'IZIVIA'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.izivia";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyIziviaLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeIziviaLicense() {
		return removeIziviaLicense(repo);
	}

	static ISetConfigResult removeIziviaLicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasIziviaLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'IziviaLicense' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.izivia";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyIziviaLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToIziviaLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToIziviaLicenseChange();
	}

	@Override
	public void addIziviaLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToIziviaLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultPitpointLicense(SettingsRepository repo) {
		// Default for 'PitpointLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	/**
	 * The comparison is case-sensitive, so the filter text must match the literal's capitalization
	 * exactly.
	 */
	static boolean hasPitpointLicenseConfig(SettingsRepository repo, boolean warnDependency) {
		return String.valueOf(ConfigProfileSettings.getVendorConfigFilter(repo, warnDependency)).equals("PitPoint");
	}

	@Override
	public @NotNull String getPitpointLicense() {
		return getPitpointLicense(repo, true);
	}

	/**
	 * Reads the store only when the vendor filter matches; otherwise it returns the empty default.
	 */
	static String getPitpointLicense(SettingsRepository repo, boolean warnDependency) {
		if (!hasPitpointLicenseConfig(repo, warnDependency)) {
			if (warnDependency) {
				LOG.warn("Attempting to read config 'PitpointLicense' that doesn't exist on this CP!");
			}
			return resolveDefaultPitpointLicense(repo);
		}
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.pitpointcleanfuels", component);

		if (value == null) {
			return resolveDefaultPitpointLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setPitpointLicense(String value) {
		return setPitpointLicense(repo, value);
	}

	/**
	 * Order: vendor gate, license check, write.
	 */
	static ISetConfigResult setPitpointLicense(SettingsRepository repo, String value) {
		if (!hasPitpointLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to set config 'PitpointLicense' that doesn't exist on this "
					+ "CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.PITPOINT, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'PITPOINT'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.pitpointcleanfuels";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyPitpointLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removePitpointLicense() {
		return removePitpointLicense(repo);
	}

	static ISetConfigResult removePitpointLicense(SettingsRepository repo) {
		// Refuses without writing when the vendor filter does not match.
		if (!hasPitpointLicenseConfig(repo, true)) {
			return new SetConfigResult("Attempting to remove config 'PitpointLicense' that doesn't exist on "
					+ "this CP.");
		}
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.pitpointcleanfuels";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyPitpointLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToPitpointLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToPitpointLicenseChange();
	}

	@Override
	public void addPitpointLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToPitpointLicenseChange().addEventListener(listener);
	}

	private static String resolveDefaultEnoApiLicense(SettingsRepository repo) {
		// Default for 'EnoApiLicense' is '' (empty string)
		final String value = "";
		return value;
	}

	@Override
	public @NotNull String getEnoApiLicense() {
		return getEnoApiLicense(repo, true);
	}

	/**
	 * Read without any gate, with an empty default.
	 */
	static String getEnoApiLicense(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("com.solravel.enoapi", component);

		if (value == null) {
			return resolveDefaultEnoApiLicense(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setEnoApiLicense(String value) {
		return setEnoApiLicense(repo, value);
	}

	/**
	 * Checked with the ENOAPI license type against the current serial number before writing.
	 */
	static ISetConfigResult setEnoApiLicense(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (!repo.getLicense().checkLicenseKey(ILicense.LicenseEnum.ENOAPI, String.valueOf(value),
				repo.getChargepointStateSettings().getChargepointSerialNumber(), false)) {
			result.addMessage("Value '" + value + "' is not a valid license key for license 'ENOAPI'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "com.solravel.enoapi";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyEnoApiLicenseChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeEnoApiLicense() {
		return removeEnoApiLicense(repo);
	}

	static ISetConfigResult removeEnoApiLicense(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "com.solravel.enoapi";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue == null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyEnoApiLicenseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToEnoApiLicenseChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToEnoApiLicenseChange();
	}

	@Override
	public void addEnoApiLicenseChangeListener(ISettingsEventListener listener) {
		linkEventToEnoApiLicenseChange().addEventListener(listener);
	}

	private static Stream<String> resolveDefaultSmartMasterKnown(SettingsRepository repo) {
		try {
			// Default for 'SmartMasterKnown' is COMMA SEPARATED STRING: ''
			final String value = Stream.<String>empty().collect(Collectors.joining(","));
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'SmartMasterKnown' can not be parsed!");
			return Stream.empty();
		}
	}

	@Override
	public @NotNull List<String> getSmartMasterKnown() {
		return streamSmartMasterKnown(repo, true).collect(Collectors.toList());
	}

	@Override
	public @NotNull Stream<String> streamSmartMasterKnown() {
		return streamSmartMasterKnown(repo, true);
	}

	/**
	 * Text that cannot be parsed falls back to the empty list with a warning.
	 */
	static Stream<String> streamSmartMasterKnown(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("smart.master.known", component);

		if (value == null) {
			return resolveDefaultSmartMasterKnown(repo);
		}

		try {
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'SmartMasterKnown' can not be parsed. Will revert to default value!");
			return resolveDefaultSmartMasterKnown(repo);
		}
	}

	@Override
	public ISetConfigResult setSmartMasterKnown(Collection<String> value) {
		return setSmartMasterKnown(repo, value.stream());
	}

	@Override
	public ISetConfigResult setSmartMasterKnown(Stream<String> value) {
		return setSmartMasterKnown(repo, value);
	}

	/**
	 * Any list is accepted without validation. An empty stream is stored as the empty string,
	 * which counts as a change over an absent key.
	 */
	static ISetConfigResult setSmartMasterKnown(SettingsRepository repo, Stream<String> value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "smart.master.known";
				// Commas inside an item become the text 0x2C, so commas in the stored string
				// appear only between items.
				final String stringValue = value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C"))
						.collect(Collectors.joining(","));
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySmartMasterKnownChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeSmartMasterKnown() {
		return removeSmartMasterKnown(repo);
	}

	/**
	 * After removal, reads return the empty default list.
	 */
	static ISetConfigResult removeSmartMasterKnown(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "smart.master.known";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifySmartMasterKnownChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToSmartMasterKnownChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSmartMasterKnownChange();
	}

	@Override
	public void addSmartMasterKnownChangeListener(ISettingsEventListener listener) {
		linkEventToSmartMasterKnownChange().addEventListener(listener);
	}

	/**
	 * The default is the empty list for every index.
	 */
	private static Stream<String> resolveDefaultSmartMasterKnownMulti(SettingsRepository repo, int index1) {
		try {
			// Default for 'SmartMasterKnownMulti' is COMMA SEPARATED STRING: ''
			final String value = Stream.<String>empty().collect(Collectors.joining(","));
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'SmartMasterKnownMulti' can not be parsed!");
			return Stream.empty();
		}
	}

	@Override
	public Set<Integer> getIndexOptionsForSmartMasterKnownMulti() {
		return getIndexOptionsForSmartMasterKnownMulti(repo);
	}

	/**
	 * A fixed index range, independent of the connector count and of the slave list.
	 */
	static Set<Integer> getIndexOptionsForSmartMasterKnownMulti(SettingsRepository repo) {
		return SettingsUtil.range(0L, 1L, 4L).map(String::valueOf).map(Integer::parseInt).collect(Collectors.toSet());
	}

	@Override
	public @NotNull List<String> getSmartMasterKnownMulti(int index1) {
		return streamSmartMasterKnownMulti(repo, index1, true).collect(Collectors.toList());
	}

	@Override
	public @NotNull Stream<String> streamSmartMasterKnownMulti(int index1) {
		return streamSmartMasterKnownMulti(repo, index1, true);
	}

	/**
	 * Unlike the connector-indexed readers, an unknown index does not throw: it logs a warning and
	 * returns the empty default.
	 */
	static Stream<String> streamSmartMasterKnownMulti(SettingsRepository repo, int index1, boolean warnDependency) {
		if (!getIndexOptionsForSmartMasterKnownMulti(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'SmartMasterKnownMulti' with index '" + index1 + "' that doesn't "
					+ "exist on this CP!");
			return resolveDefaultSmartMasterKnownMulti(repo, index1);
		}
		String value;
		// The index becomes part of the key, so index 2 maps to 'smart.master.known.2'.
		value = repo.getSettingsStore().getProperty("smart.master.known.${1}".replace("${1}",
				String.valueOf(index1)), component);

		if (value == null) {
			return resolveDefaultSmartMasterKnownMulti(repo, index1);
		}

		try {
			return SettingsUtil.parseCommaSeparatedStrings(value).stream();
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'SmartMasterKnownMulti' can not be parsed. Will revert to default value!");
			return resolveDefaultSmartMasterKnownMulti(repo, index1);
		}
	}

	@Override
	public ISetConfigResult setSmartMasterKnownMulti(int index1, Collection<String> value) {
		return setSmartMasterKnownMulti(repo, index1, value.stream());
	}

	@Override
	public ISetConfigResult setSmartMasterKnownMulti(int index1, Stream<String> value) {
		return setSmartMasterKnownMulti(repo, index1, value);
	}

	/**
	 * Only indices in the fixed range are written. Any other index returns a failure result
	 * carrying the message.
	 */
	static ISetConfigResult setSmartMasterKnownMulti(SettingsRepository repo, int index1, Stream<String> value) {
		if (getIndexOptionsForSmartMasterKnownMulti(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			if (result.isSuccess()) {
				try {
					final String key = "smart.master.known.${1}".replace("${1}",
							String.valueOf(index1));
					// Commas inside items are encoded as 0x2C, the same way as for the unindexed
					// list.
					final String stringValue = value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C"))
							.collect(Collectors.joining(","));
					// Write key
					final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

					if (previousValue == null || !previousValue.equals(stringValue)) {
						result.changed();
						// call listener
						repo.getEventsManager().notifySmartMasterKnownMultiChanged(index1, stringValue);
					}
				} catch (IOException e) {
					result.addMessage(e.toString());
				}
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to set config 'SmartMasterKnownMulti' with index '" + index1
					+ "' that doesn't" + " exist on this CP.");
		}
	}

	@Override
	public ISetConfigResult removeSmartMasterKnownMulti(int index1) {
		return removeSmartMasterKnownMulti(repo, index1);
	}

	/**
	 * The same index check guards removal; a valid index writes null to its key.
	 */
	static ISetConfigResult removeSmartMasterKnownMulti(SettingsRepository repo, int index1) {
		if (getIndexOptionsForSmartMasterKnownMulti(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			try {
				final String key = "smart.master.known.${1}".replace("${1}", String.valueOf(index1));
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

				if (previousValue != null) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySmartMasterKnownMultiChanged(index1, null);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to remove config 'SmartMasterKnownMulti' with index '" + index1
					+ "' that doesn't exist on this CP.");
		}
	}

	@Override
	public ISettingsEvent linkEventToSmartMasterKnownMultiChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSmartMasterKnownMultiChange();
	}

	@Override
	public void addSmartMasterKnownMultiChangeListener(ISettingsEventListener listener) {
		linkEventToSmartMasterKnownMultiChange().addEventListener(listener);
	}

	/**
	 * Defaults to true, so a slave with no stored flag counts as enabled.
	 */
	private static boolean resolveDefaultSmartCpsEnabled(SettingsRepository repo, String index1) {
		try {
			// Default for 'SmartCpsEnabled' is 'true'
			final String value = String.valueOf(true);
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'SmartCpsEnabled' can not be parsed!");
			return false;
		}
	}

	@Override
	public Set<String> getIndexOptionsForSmartCpsEnabled() {
		return getIndexOptionsForSmartCpsEnabled(repo);
	}

	/**
	 * Index options are the slave identifiers from system properties, the same list used for slave
	 * authorization keys.
	 */
	static Set<String> getIndexOptionsForSmartCpsEnabled(SettingsRepository repo) {
		return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
	}

	@Override
	public @NotNull boolean isSmartCpsEnabled(String index1) {
		return isSmartCpsEnabled(repo, index1, true);
	}

	/**
	 * An unknown slave logs a warning and reads as the default true instead of throwing.
	 */
	static boolean isSmartCpsEnabled(SettingsRepository repo, String index1, boolean warnDependency) {
		if (!getIndexOptionsForSmartCpsEnabled(repo).contains(index1)) {
			LOG.warn("Attempting to read config 'SmartCpsEnabled' with index '" + index1 + "' that doesn't exist "
					+ "on this CP!");
			return resolveDefaultSmartCpsEnabled(repo, index1);
		}
		String value;
		// The slave identifier is spliced into the middle of the key, so slave 'S1' maps to
		// 'smart.cps.S1.enabled'.
		value = repo.getSettingsStore()
				.getProperty("smart.cps.${1}.enabled".replace("${1}", index1), component);

		if (value == null) {
			return resolveDefaultSmartCpsEnabled(repo, index1);
		}

		try {
			// Boolean.parseBoolean does not throw, so a stored 'yes' reads as false rather than as
			// the default true.
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'SmartCpsEnabled' can not be parsed. Will revert to default value!");
			return resolveDefaultSmartCpsEnabled(repo, index1);
		}
	}

	@Override
	public ISetConfigResult setSmartCpsEnabled(String index1, boolean value) {
		return setSmartCpsEnabled(repo, index1, value);
	}

	/**
	 * Only known slaves are written. The boolean is stored as 'true' or 'false'.
	 */
	static ISetConfigResult setSmartCpsEnabled(SettingsRepository repo, String index1, boolean value) {
		if (getIndexOptionsForSmartCpsEnabled(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			if (result.isSuccess()) {
				try {
					final String key = "smart.cps.${1}.enabled".replace("${1}", index1);
					final String stringValue = String.valueOf(value);
					// Write key
					final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

					if (previousValue == null || !previousValue.equals(stringValue)) {
						result.changed();
						// call listener
						repo.getEventsManager().notifySmartCpsEnabledChanged(index1, stringValue);
					}
				} catch (IOException e) {
					result.addMessage(e.toString());
				}
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to set config 'SmartCpsEnabled' with index '" + index1
					+ "' that doesn't" + " exist on this CP.");
		}
	}

	@Override
	public ISetConfigResult removeSmartCpsEnabled(String index1) {
		return removeSmartCpsEnabled(repo, index1);
	}

	/**
	 * Removing the key makes the slave read as enabled again through the default.
	 */
	static ISetConfigResult removeSmartCpsEnabled(SettingsRepository repo, String index1) {
		if (getIndexOptionsForSmartCpsEnabled(repo).contains(index1)) {
			final SetConfigResult result = new SetConfigResult(false);
			try {
				final String key = "smart.cps.${1}.enabled".replace("${1}", index1);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

				if (previousValue != null) {
					result.changed();
					// call listener
					repo.getEventsManager().notifySmartCpsEnabledChanged(index1, null);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
			return result;
		} else {
			return new SetConfigResult("Attempting to remove config 'SmartCpsEnabled' with index '" + index1
					+ "' that doesn't exist on this CP.");
		}
	}

	@Override
	public ISettingsEvent linkEventToSmartCpsEnabledChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToSmartCpsEnabledChange();
	}

	@Override
	public void addSmartCpsEnabledChangeListener(ISettingsEventListener listener) {
		linkEventToSmartCpsEnabledChange().addEventListener(listener);
	}

	/**
	 * Defaults to false when the key is absent.
	 */
	private static boolean resolveDefaultP1Port(SettingsRepository repo) {
		try {
			// Default for 'P1Port' is 'false'
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'P1Port' can not be parsed!");
			return false;
		}
	}

	@Override
	public @NotNull boolean isP1Port() {
		return isP1Port(repo, true);
	}

	/**
	 * Stored text other than 'true', ignoring case, reads as false.
	 */
	static boolean isP1Port(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("P1-port", component);

		if (value == null) {
			return resolveDefaultP1Port(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'P1Port' can not be parsed. Will revert to default value!");
			return resolveDefaultP1Port(repo);
		}
	}

	@Override
	public ISetConfigResult setP1Port(boolean value) {
		return setP1Port(repo, value);
	}

	/**
	 * Stored as 'true' or 'false'. Setting the value the store already holds causes no
	 * notification.
	 */
	static ISetConfigResult setP1Port(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "P1-port";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyP1PortChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeP1Port() {
		return removeP1Port(repo);
	}

	static ISetConfigResult removeP1Port(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "P1-port";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyP1PortChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToP1PortChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToP1PortChange();
	}

	@Override
	public void addP1PortChangeListener(ISettingsEventListener listener) {
		linkEventToP1PortChange().addEventListener(listener);
	}

	private static String resolveDefaultDpmType(SettingsRepository repo) {
		// Default for 'DpmType' is 'none'
		final String value = "none";
		return value;
	}

	@Override
	public @NotNull String getDpmType() {
		return getDpmType(repo, true);
	}

	/**
	 * Any stored text is returned as it is; the enumeration is checked only when writing.
	 */
	static String getDpmType(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("DpmType", component);

		if (value == null) {
			return resolveDefaultDpmType(repo);
		}

		return value;
	}

	@Override
	public ISetConfigResult setDpmType(String value) {
		return setDpmType(repo, value);
	}

	static ISetConfigResult setDpmType(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
		// A null value is not in the set, so it is rejected with the message "Value 'null'...".
		if (!dpmTypeValidator0.contains(value)) {
			result.addMessage("Value '" + value + "' does not comply with enumeration " + "'" + dpmTypeValidator0
					+ "'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "DpmType";
				final String stringValue = value;
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyDpmTypeChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeDpmType() {
		return removeDpmType(repo);
	}

	static ISetConfigResult removeDpmType(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "DpmType";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyDpmTypeChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToDpmTypeChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToDpmTypeChange();
	}

	@Override
	public void addDpmTypeChangeListener(ISettingsEventListener listener) {
		linkEventToDpmTypeChange().addEventListener(listener);
	}

	private static int resolveDefaultLoadbalancingMode(SettingsRepository repo) {
		try {
			// Default for 'LoadbalancingMode' is '0'
			final String value = String.valueOf(0L);
			return Integer.parseInt(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'LoadbalancingMode' can not be parsed!");
			return 0;
		}
	}

	@Override
	public @NotNull int getLoadbalancingMode() {
		return getLoadbalancingMode(repo, true);
	}

	/**
	 * Stored text that is not an int reads as 0 with a warning.
	 */
	static int getLoadbalancingMode(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("Loadbalancing-Mode", component);

		if (value == null) {
			return resolveDefaultLoadbalancingMode(repo);
		}

		try {
			return Integer.parseInt(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'LoadbalancingMode' can not be parsed. Will revert to default value!");
			return resolveDefaultLoadbalancingMode(repo);
		}
	}

	@Override
	public ISetConfigResult setLoadbalancingMode(int value) {
		return setLoadbalancingMode(repo, value);
	}

	static ISetConfigResult setLoadbalancingMode(SettingsRepository repo, int value) {
		final SetConfigResult result = new SetConfigResult(false);
		// The range is inclusive: 0 and 3 are accepted, while -1 and 4 each add a message and
		// block the write.
		if (value < 0 || value > 3) {
			result.addMessage("Value '" + value + "' does not comply with range '[0,3]'.");
		}
		if (result.isSuccess()) {
			try {
				final String key = "Loadbalancing-Mode";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager().notifyLoadbalancingModeChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeLoadbalancingMode() {
		return removeLoadbalancingMode(repo);
	}

	static ISetConfigResult removeLoadbalancingMode(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "Loadbalancing-Mode";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyLoadbalancingModeChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToLoadbalancingModeChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToLoadbalancingModeChange();
	}

	@Override
	public void addLoadbalancingModeChangeListener(ISettingsEventListener listener) {
		linkEventToLoadbalancingModeChange().addEventListener(listener);
	}

	private static boolean resolveDefaultMasterExpectingOCPPEncodedAuthorizationKey(SettingsRepository repo) {
		try {
			// Default for 'MasterExpectingOCPPEncodedAuthorizationKey' is 'false'
			final String value = String.valueOf(false);
			return Boolean.parseBoolean(value);
		} catch (@SuppressWarnings("unused") IllegalArgumentException e) {
			LOG.warn("Default value for config 'MasterExpectingOCPPEncodedAuthorizationKey' can not be parsed!");
			return false;
		}
	}

	@Override
	public @NotNull boolean isMasterExpectingOCPPEncodedAuthorizationKey() {
		return isMasterExpectingOCPPEncodedAuthorizationKey(repo, true);
	}

	/**
	 * Parsed with Boolean.parseBoolean, so any stored text other than 'true' reads as false.
	 */
	static boolean isMasterExpectingOCPPEncodedAuthorizationKey(SettingsRepository repo, boolean warnDependency) {
		String value;
		value = repo.getSettingsStore().getProperty("master.expecting.ocpp.encoded.authorization.key", component);

		if (value == null) {
			return resolveDefaultMasterExpectingOCPPEncodedAuthorizationKey(repo);
		}

		try {
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'MasterExpectingOCPPEncodedAuthorizationKey' can not be parsed. "
					+ "Will revert to default value!");
			return resolveDefaultMasterExpectingOCPPEncodedAuthorizationKey(repo);
		}
	}

	@Override
	public ISetConfigResult setMasterExpectingOCPPEncodedAuthorizationKey(boolean value) {
		return setMasterExpectingOCPPEncodedAuthorizationKey(repo, value);
	}

	/**
	 * Stored as 'true' or 'false', with no validation. Listeners run only on a real change.
	 */
	static ISetConfigResult setMasterExpectingOCPPEncodedAuthorizationKey(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess()) {
			try {
				final String key = "master.expecting.ocpp.encoded.authorization.key";
				final String stringValue = String.valueOf(value);
				// Write key
				final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

				if (previousValue == null || !previousValue.equals(stringValue)) {
					result.changed();
					// call listener
					repo.getEventsManager()
							.notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(stringValue);
				}
			} catch (IOException e) {
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public void setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(String slaveId, boolean value) {
		setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(slaveId, repo, value);
	}

	/**
	 * Sends the value to one slave through the master propagator and changes nothing locally: the
	 * local store and the listeners are left as they are. A send failure is only logged, so
	 * callers cannot tell whether the slave received the value.
	 */
	static void setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(String slaveId, SettingsRepository repo,
			boolean value) {
		try {
			final String key = "master.expecting.ocpp.encoded.authorization.key";
			final String stringValue = String.valueOf(value);
			// The key text is passed to the propagator as a literal that matches the key used
			// locally for this setting.
			repo.getMasterPropagator().setPropertyOnSlave(slaveId,
					"master.expecting.ocpp.encoded.authorization.key", stringValue);
		} catch (IOException e) {
			LOG.error("Can't send change for config 'MasterExpectingOCPPEncodedAuthorizationKey' to slave "
					+ "'" + slaveId + "'!", e);
		}
	}

	@Override
	public ISetConfigResult removeMasterExpectingOCPPEncodedAuthorizationKey() {
		return removeMasterExpectingOCPPEncodedAuthorizationKey(repo);
	}

	/**
	 * Writes null to the local key only. Slaves are not told about the removal.
	 */
	static ISetConfigResult removeMasterExpectingOCPPEncodedAuthorizationKey(SettingsRepository repo) {
		final SetConfigResult result = new SetConfigResult(false);
		try {
			final String key = "master.expecting.ocpp.encoded.authorization.key";
			// Write key
			final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

			if (previousValue != null) {
				result.changed();
				// call listener
				repo.getEventsManager().notifyMasterExpectingOCPPEncodedAuthorizationKeyChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange() {
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange();
	}

	@Override
	public void addMasterExpectingOCPPEncodedAuthorizationKeyChangeListener(ISettingsEventListener listener) {
		// Adds the listener to a freshly created event linked to this setting's changes.
		linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange().addEventListener(listener);
	}
}
