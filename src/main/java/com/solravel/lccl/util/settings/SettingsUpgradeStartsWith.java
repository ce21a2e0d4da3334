package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Implement an upgrade for keys that starts with a predefined key to a new key
 */
public class SettingsUpgradeStartsWith implements ISettingsUpgradeStartsWith {
	
	final String oKey;
	final String nkey;
	
	public SettingsUpgradeStartsWith(String oldKey, String newKey) {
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
		if (this.mustUpgrade(oldKey))
			return new UpgradeSetting(nkey + oldKey.replace(oKey,""), oldValue);
		else
			return null;
	}
	
	/**
	 * Check if the supplied key must be upgraded by this implementation
	 * @param oldKey
	 * @return True if is must be upgraded
	 */
	protected boolean mustUpgrade(String oldKey) {
		return oldKey.startsWith(oKey);
	}
	
	@Override
	public Set<String> getKeys() {
		final Set<String> ret = new HashSet<String>();
		ret.add(oKey);
		return ret;
	}

}
