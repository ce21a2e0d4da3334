package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Standard implementation of a simple  upgrade that renames a value key to a new value key
 */
public class SettingsUpgradeRename implements ISettingsUpgrade {
	
	final String oKey;
	final String nkey;
	
	public SettingsUpgradeRename(String oldKey, String newKey) {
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
		// Only an exact, case-sensitive match is renamed, and the value is kept.
		if (oldKey.equals(oKey))
			return new UpgradeSetting(nkey, oldValue);
		else
			return null;
	}

	@Override
	public Set<String> getKeys() {
		// Returns a new set holding only the old key.
		final Set<String> ret = new HashSet<String>();
		ret.add(oKey);
		return ret;
	}

}
