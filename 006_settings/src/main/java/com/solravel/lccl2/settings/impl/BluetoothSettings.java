/*
 * Reads and writes three string settings of the BLUETOOTH component through the repository's
 * settings store: two API authorization keys and a mocking method. Each getter returns the stored
 * property, or a fixed default when the store returns null. Each setter writes the value and, when
 * it differs from the previous one, marks the result changed and fires the matching notification
 * on the events manager. Each remover writes null and notifies with null only if a value was
 * there. The instance methods delegate to static twins that take the repository explicitly, and
 * only the mocking method is checked against a fixed set of allowed values.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IBluetoothSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BluetoothSettings implements IBluetoothSettings {
	private static final Logger LOG = LoggerFactory.getLogger(BluetoothSettings.class);

	private final SettingsRepository repo;
	/**
	 * Passed with every store read and write in this class, so all three keys are handled under
	 * the BLUETOOTH component.
	 */
	private static final SettingsComponent component = SettingsComponent.BLUETOOTH;

	/**
	 * The repository supplies both the settings store and the events manager that every method
	 * below uses.
	 */
	public BluetoothSettings(SettingsRepository settingsRepository) {
		this.repo = settingsRepository;
	}

//region // Bluetooth/ENoApiUserAuthorizationKey ///////////////////////////

	private static String resolveDefaultENoApiUserAuthorizationKey(SettingsRepository repo) {
		// Returned whenever the store holds no value for the user key.
		String value = "<USER_AUTHORIZATION_KEY>";
		return value;
	}

	@Override
	@NotNull
	public String getENoApiUserAuthorizationKey() {
		// Delegates to the static form, passing true for warnDependency.
		return getENoApiUserAuthorizationKey(repo, true);
	}

	static String getENoApiUserAuthorizationKey(SettingsRepository repo, boolean warnDependency) {
		// Only null selects the default; any non-null string from the store, including an empty
		// one, is returned as stored.
		String value = repo.getSettingsStore().getProperty("com.solravel.ble.api.user.key", component);
		if (value == null) {
			return resolveDefaultENoApiUserAuthorizationKey(repo);
		}
		// proceed with returning 'config manager exchanged value' on no-failure
		return value;
	}

	@Override
	public ISetConfigResult setENoApiUserAuthorizationKey(String strValue) {
		return setENoApiUserAuthorizationKey(repo, strValue);
	}

	static ISetConfigResult setENoApiUserAuthorizationKey(SettingsRepository repo, String strValue) {
		// The result starts with changed() not yet called. An IOException from the store becomes a
		// message on the result instead of being thrown, so callers must inspect the returned
		// result to see a failed write.
		SetConfigResult res = new SetConfigResult(false);
		if (res.isSuccess()) {
			try {
				final String key = "com.solravel.ble.api.user.key";
				String stringValue = (strValue);
				// setProperty returns the value stored before this write, and the change test
				// below depends on it.
				String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
				// Example: stored 'abc' and new 'abc' gives no change and no event; stored null or
				// 'xyz' marks the result changed and notifies with 'abc'.
				if (previousValue == null || !previousValue.equals(stringValue)) {
					res.changed();

					// Reached only after setProperty has returned without an IOException.
					repo.getEventsManager().notifyENoApiUserAuthorizationKeyChanged(stringValue);
				}
			}
			catch (IOException e) {
				// e.toString() keeps both the exception class name and its message in the result
				// text.
				res.addMessage(e.toString());
			}
		}
		return res;
	}

	@Override
	public ISetConfigResult removeENoApiUserAuthorizationKey() {
		return removeENoApiUserAuthorizationKey(repo);
	}

	static ISetConfigResult removeENoApiUserAuthorizationKey(SettingsRepository repo) {
		SetConfigResult res = new SetConfigResult(false);
		try {
			final String key = "com.solravel.ble.api.user.key";
			// Writing null clears the key, and the returned previous value tells whether anything
			// was removed.
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			// Changed and notified only when a previous value existed, so removing an absent
			// value reports no change.
			if (previousValue != null) {
				res.changed();
				repo.getEventsManager().notifyENoApiUserAuthorizationKeyChanged(null);
			}
		}
		catch (IOException e) {
			res.addMessage(e.toString());
		}
		return res;
	}

	@Override
	public ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange() {
		// createNewEvent is called on every invocation, and the event it returns is then linked to
		// changes of this key.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToENoApiUserAuthorizationKeyChange();
	}

	@Override
	public void addENoApiUserAuthorizationKeyChangeListener(ISettingsEventListener listener) {
		// The listener goes on the event that was just created and linked by the method above.
		this.linkEventToENoApiUserAuthorizationKeyChange().addEventListener(listener);
	}

//endregion
//region // Bluetooth/ENoApiInstallerAuthorizationKey ///////////////////////////

	private static String resolveDefaultENoApiInstallerAuthorizationKey(SettingsRepository repo) {
		String value = "<INSTALLER_AUTHORIZATION_KEY>";
		return value;
	}

	@Override
	@NotNull
	public String getENoApiInstallerAuthorizationKey() {
		return getENoApiInstallerAuthorizationKey(repo, true);
	}

	static String getENoApiInstallerAuthorizationKey(SettingsRepository repo, boolean warnDependency) {
		// Same fallback rule as the user key: only a null from the store selects the default.
		String value = repo.getSettingsStore().getProperty("com.solravel.ble.api.installer.key", component);
		if (value == null) {
			return resolveDefaultENoApiInstallerAuthorizationKey(repo);
		}
		// proceed with returning 'config manager exchanged value' on no-failure
		return value;
	}

	@Override
	public ISetConfigResult setENoApiInstallerAuthorizationKey(String strValue) {
		return setENoApiInstallerAuthorizationKey(repo, strValue);
	}

	static ISetConfigResult setENoApiInstallerAuthorizationKey(SettingsRepository repo, String strValue) {
		SetConfigResult res = new SetConfigResult(false);
		if (res.isSuccess()) {
			try {
				final String key = "com.solravel.ble.api.installer.key";
				String stringValue = (strValue);
				String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
				// Rewriting the current installer key leaves the result unchanged and fires no
				// event.
				if (previousValue == null || !previousValue.equals(stringValue)) {
					res.changed();

					repo.getEventsManager().notifyENoApiInstallerAuthorizationKeyChanged(stringValue);
				}
			}
			catch (IOException e) {
				res.addMessage(e.toString());
			}
		}
		return res;
	}

	@Override
	public ISetConfigResult removeENoApiInstallerAuthorizationKey() {
		return removeENoApiInstallerAuthorizationKey(repo);
	}

	static ISetConfigResult removeENoApiInstallerAuthorizationKey(SettingsRepository repo) {
		SetConfigResult res = new SetConfigResult(false);
		try {
			final String key = "com.solravel.ble.api.installer.key";
			// The installer key is cleared and notified with null under the same rule as the user
			// key.
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			if (previousValue != null) {
				res.changed();
				repo.getEventsManager().notifyENoApiInstallerAuthorizationKeyChanged(null);
			}
		}
		catch (IOException e) {
			res.addMessage(e.toString());
		}
		return res;
	}

	@Override
	public ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange() {
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToENoApiInstallerAuthorizationKeyChange();
	}

	@Override
	public void addENoApiInstallerAuthorizationKeyChangeListener(ISettingsEventListener listener) {
		this.linkEventToENoApiInstallerAuthorizationKeyChange().addEventListener(listener);
	}

//endregion
//region // Bluetooth/MockingMethod ///////////////////////////

	private static String resolveDefaultMockingMethod(SettingsRepository repo) {
		// The default is one of the three values the setter accepts.
		String value = "HYBRID_MOCKED";
		return value;
	}

	@Override
	@NotNull
	public String getMockingMethod() {
		return getMockingMethod(repo, true);
	}

	static String getMockingMethod(SettingsRepository repo, boolean warnDependency) {
		// Stored values are returned without checking them against the allowed set; only
		// setMockingMethod validates.
		String value = repo.getSettingsStore().getProperty("com.solravel.ble.api.mockingmethod", component);
		if (value == null) {
			return resolveDefaultMockingMethod(repo);
		}
		// proceed with returning 'config manager exchanged value' on no-failure
		return value;
	}

	@Override
	public ISetConfigResult setMockingMethod(String strValue) {
		return setMockingMethod(repo, strValue);
	}

	static ISetConfigResult setMockingMethod(SettingsRepository repo, String strValue) {
		SetConfigResult res = new SetConfigResult(false);
		// HashSet.contains matches exactly, so 'hybrid_mocked' or a null value is rejected with a
		// message that lists the allowed set.
		if (!mockingMethodValidator0.contains(strValue)) {
			res.addMessage("Value '" + strValue + "' does not comply with enumeration '" + mockingMethodValidator0 + "'.");
		}
		// The write and the notification run only while the result still reports success after the
		// validation above.
		if (res.isSuccess()) {
			try {
				final String key = "com.solravel.ble.api.mockingmethod";
				String stringValue = (strValue);
				String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue)) {
					res.changed();

					repo.getEventsManager().notifyMockingMethodChanged(stringValue);
				}
			}
			catch (IOException e) {
				res.addMessage(e.toString());
			}
		}
		return res;
	}

	@Override
	public ISetConfigResult removeMockingMethod() {
		return removeMockingMethod(repo);
	}

	static ISetConfigResult removeMockingMethod(SettingsRepository repo) {
		SetConfigResult res = new SetConfigResult(false);
		try {
			final String key = "com.solravel.ble.api.mockingmethod";
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			if (previousValue != null) {
				res.changed();
				repo.getEventsManager().notifyMockingMethodChanged(null);
			}
		}
		catch (IOException e) {
			res.addMessage(e.toString());
		}
		return res;
	}

	@Override
	public ISettingsEvent linkEventToMockingMethodChange() {
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToMockingMethodChange();
	}

	@Override
	public void addMockingMethodChangeListener(ISettingsEventListener listener) {
		this.linkEventToMockingMethodChange().addEventListener(listener);
	}

//endregion


	//region // Validator ///////////////////////////////////////////////////
	private static final HashSet<String> mockingMethodValidator0 = new HashSet<>(Arrays.asList(new String[]{ "NOT_MOCKED", "FULLY_MOCKED", "HYBRID_MOCKED" }));
	//endregion
}
