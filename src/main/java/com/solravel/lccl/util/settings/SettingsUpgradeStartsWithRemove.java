package com.solravel.lccl.util.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Implement an upgrade for keys that starts with a predefined key that we want to remove
 */
public class SettingsUpgradeStartsWithRemove implements ISettingsUpgradeStartsWith {
	
	final String oKey;
	
	public SettingsUpgradeStartsWithRemove(String oldKey) {
		this.oKey = oldKey;
	}
	
	/**
	 * @param oldKey The old key
	 * @param oldValue The old value
	 * @return A new UpgradeSetting with values null if it must be removed. Null otherwise.
	 */
	@Override
	public UpgradeSetting upgrade(String oldKey, String oldValue) {
		if (oldKey.startsWith(oKey))
			return new UpgradeSetting(this.oKey, null);
		else
			return null;
	}
	
	@Override
	public Set<String> getKeys() {
		final Set<String> ret = new HashSet<String>();
		ret.add(oKey);
		return ret;
	}
}
