package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Standard implementation of a simple  upgrade that upgrades the value of a setting to a new value when the old value was at that key
 */
public class SettingsUpgradeValue implements ISettingsUpgrade {
	
	final String key;
	final String oValue;
	final String nValue;
	
	public SettingsUpgradeValue(String key, String oldValue, String newValue) {
		this.key = key;
		this.oValue = oldValue;
		this.nValue = newValue;
	}
	

	/**
	 * @param oldKey The old key
	 * @param oldValue The old value
	 * @return The upgrade if a upgrade must take place. Null otherwise.
	 */
	@Override
	public UpgradeSetting upgrade(String oldKey, String oldValue) {
		// The key must be compared first, so a key that does not match never has its value
		// compared. A null value on a matching key throws.
		if (oldKey.equals(key) && oldValue.equals(oValue))
			return new UpgradeSetting(key, nValue);
		else
			return null;
	}

	@Override
	public Set<String> getKeys() {
		// Returns a new set holding only the watched key.
		final Set<String> keys = new HashSet<String>();
		keys.add(key);
		return keys;
	}

}
