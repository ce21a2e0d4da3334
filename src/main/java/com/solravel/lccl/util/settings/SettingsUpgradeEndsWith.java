package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Implement an upgrade for keys that ends with a predefined key to a new key
 */
public class SettingsUpgradeEndsWith implements ISettingsUpgradeEndsWith {
	
	final String oKey;
	final String nkey;
	
	public SettingsUpgradeEndsWith(String oldKey, String newKey) {
		this.oKey = oldKey;
		this.nkey = newKey;
	}
	
	/**
	 * @param oldKey The old key
	 * @param oldValue The old value
	 * @return The upgrade if a upgrade must take place. Null otherwise.
	 */
	@Override
	public UpgradeSetting upgrade(String oldKey, String oldValue) {
		if (oldKey.endsWith(oKey)) {
			// Every occurrence of the old key is removed, not only the one at the end. For
			// example, old key "a" and new key "b" turn "data" into "dtb".
			return new UpgradeSetting(oldKey.replace(oKey, "") + nkey, oldValue);
		} else
			return null;
	}
	
	@Override
	public Set<String> getKeys() {
		// Returns a new one-element set on each call, so callers may change it freely.
		final Set<String> ret = new HashSet<String>();
		ret.add(oKey);
		return ret;
	}
}
